package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Callbacks of a press-alpha host that may have children (KFrameLayout) or has none (KImageView,
 * KTextView, which return false).
 */
public interface ChildDrawHandler {

    /**
     * The superclass's drawChild, reached without going back through the helper.
     */
    boolean drawChildDefault(Canvas canvas, View child, long drawingTime);

    /**
     * True when the host clips its children.
     */
    boolean shouldClipChildren();
}
