/*
 * Frame layout that hands drawing to two helpers built in the constructor. decorHelper paints
 * around the children in dispatchDraw and is told of every size change. pressAlphaHelper takes
 * over each drawChild call and follows drawable-state refreshes and the enabled flag. Through the
 * ChildDrawHandler methods the press helper can ask for plain FrameLayout child drawing, and it is
 * told that children are not clipped.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ChildDrawHandler;
import unnamed.FrameDrawHelper;
import unnamed.PressAlphaHelper;

public class KFrameLayout extends FrameLayout implements ChildDrawHandler {

    public PressAlphaHelper pressAlphaHelper;
    public FrameDrawHelper decorHelper;

    public KFrameLayout(Context context) {
        this(context, null);
    }

    public KFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decorHelper = new FrameDrawHelper(context, this);
        decorHelper.init(context, attrs);
        pressAlphaHelper = new PressAlphaHelper(context, this);
        pressAlphaHelper.init(context, attrs);
    }

    /**
     * Reaches FrameLayout.drawChild directly, because calling drawChild here would send the
     * request back into pressAlphaHelper.
     */
    @Override
    public boolean drawChildDefault(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean shouldClipChildren() {
        return false;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A call that arrives from the superclass constructor, before the helpers are assigned,
        // sees null and falls back to FrameLayout behaviour; the other null checks in this class
        // work the same way.
        if (pressAlphaHelper != null) {
            return pressAlphaHelper.drawChild(canvas, child, drawingTime);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // decorHelper draws under the children first, then over them once they are done.
        decorHelper.drawBefore(canvas);
        super.dispatchDraw(canvas);
        decorHelper.drawAfter(canvas);
    }

    @Override
    public void refreshDrawableState() {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.refreshDrawableState();
        }
        super.refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the layout also switches off the press-alpha effect, and enabling it switches
        // the effect back on.
        setEnablePressAlpha(enabled);
    }

    public void setEnablePressAlpha(boolean enabled) {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.setEnablePressAlpha(enabled);
        }
    }

    public void setEnablePressAlphaWhenRipple(boolean enableWhenRipple) {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.setEnablePressAlphaWhenRipple(enableWhenRipple);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        decorHelper.updateSize(w, h, oldw, oldh);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KFrameLayout.class.getName();
    }
}
