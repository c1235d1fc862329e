/*
 * A LinearLayout whose child drawing, drawable-state refresh and press-alpha toggles are delegated
 * to a PressAlphaHelper created over this view. In each constructor, initAlpha creates the helper
 * right after the superclass constructor returns; before that, drawChild falls back to
 * LinearLayout's drawing. superDrawChild exposes that plain drawing to whoever holds this view as
 * its host, since drawChild itself is rerouted.
 */
package cn.syvofen.support.ui.alpha;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AlphaViewHost;
import unnamed.PressAlphaHelper;

public class KAlphaLinearLayout extends LinearLayout implements AlphaViewHost {
    /**
     * Assigned only in initAlpha, so it stays null while the LinearLayout constructor runs; the
     * null checks keep overrides called in that window from failing.
     */
    public PressAlphaHelper alphaHelper;

    public KAlphaLinearLayout(Context context) {
        super(context);
        initAlpha(context, null);
    }

    public KAlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlpha(context, attrs);
    }

    public KAlphaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlpha(context, attrs);
    }


    @Override
    public CharSequence getAccessibilityClassName() {
        return KAlphaLinearLayout.class.getName();
    }

    @Override
    public boolean superDrawChild(Canvas canvas, View child, long drawingTime)
    {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Declared final because the constructors call it, so subclass code cannot run here before the
     * subclass's own fields are set.
     */
    public final void initAlpha(Context context, AttributeSet attrs) {
        alphaHelper = new PressAlphaHelper(context, this);
        alphaHelper.init(context, attrs);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = false;
        if (alphaHelper != null) {
            more = alphaHelper.drawChild(canvas, child, drawingTime);
        } else {
            more = super.drawChild(canvas, child, drawingTime);
        }
        return more;
    }

    @Override
    public boolean supportsPressAlpha() {
        return true;
    }

    @Override
    public void refreshDrawableState() {
        if (alphaHelper != null) {
            alphaHelper.refreshDrawableState();
        }
        super.refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled state and press alpha move together: setEnabled(false) forwards false to the
        // helper as well.
        setEnablePressAlpha(enabled);
    }

    public void setEnablePressAlpha(boolean enablePressAlpha) {
        if (alphaHelper != null) {
            alphaHelper.setEnablePressAlpha(enablePressAlpha);
        }
    }

    public void setEnablePressAlphaWhenRipple(boolean enablePressAlpha) {
        if (alphaHelper != null) {
            alphaHelper.setEnablePressAlphaWhenRipple(enablePressAlpha);
        }
    }
}
