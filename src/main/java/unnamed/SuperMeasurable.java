package unnamed;

/**
 * The AutoSizeHost callbacks under the measuring name that KRadioButton and KTextView implement.
 */
public interface SuperMeasurable extends AutoSizeHost {

    void measureSuper(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    default void superMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSuper(widthMeasureSpec, heightMeasureSpec);
    }
}
