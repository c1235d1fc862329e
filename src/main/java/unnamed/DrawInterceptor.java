package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Callbacks of a press-alpha host that draws no children (KButton).
 */
public interface DrawInterceptor {

    /**
     * Draws the child itself; false when the host did not draw it.
     */
    boolean interceptDrawChild(Canvas canvas, View child, long drawingTime);

    /**
     * True while the host still has a draw of its own to make.
     */
    boolean hasPendingDraw();
}
