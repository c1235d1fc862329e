package cn.syvofen.support.base;

public final class R {
    private R() {
    }

    /**
     * String resource id holder. Its value is a compile-time constant inlined into callers.
     */
    public static final class string {
        public static final int app_name = 2131230720;

        private string() {
        }
    }
}
