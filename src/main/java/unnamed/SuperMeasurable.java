package unnamed;

/**
 * The NodeOwner callbacks under the measuring name that KRadioButton and KTextView implement.
 */
public interface SuperMeasurable extends NodeOwner {

    void measureSuper(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    default void superMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSuper(widthMeasureSpec, heightMeasureSpec);
    }
}
