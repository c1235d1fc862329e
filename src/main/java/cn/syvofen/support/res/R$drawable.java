package cn.syvofen.support.res;

public final class R$drawable {
    /**
     * Drawable resource ids. The two values are 69 apart, with nothing between them here.
     */
    public static final int clickable_grey_text_selector = 2130968576;
    public static final int label_text_selector = 2130968645;

    private R$drawable() {
    }
}
