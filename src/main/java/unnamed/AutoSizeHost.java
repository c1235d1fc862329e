package unnamed;

/**
 * Callbacks of an auto-size host: the superclass's measuring and text size, reached without going
 * back through the helper.
 */
public interface AutoSizeHost {

    void superMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setSuperTextSize(int unit, float size);
}
