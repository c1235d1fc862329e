package cn.syvofen.support.base;

/**
 * String resource id holder. Its value is a compile-time constant inlined into callers.
 */
public final class R$string {
    public static final int app_name = 2131230720;

    private R$string() {
    }
}
