package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Callbacks of a press-alpha layout (KAlphaFrameLayout, KAlphaLinearLayout, KAlphaRelativeLayout).
 */
public interface AlphaViewHost {

    /**
     * The superclass's drawChild, reached without going back through the helper.
     */
    boolean superDrawChild(Canvas canvas, View child, long drawingTime);

    /**
     * True when the host shows the press alpha at all.
     */
    boolean supportsPressAlpha();
}
