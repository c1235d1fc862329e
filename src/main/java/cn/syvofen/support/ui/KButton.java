/*
 * Button that hands pressed-state alpha and automatic text sizing to two helpers, each given this
 * view as host. onMeasure routes through AutoSizeHelper, and refreshDrawableState and draw go
 * through PressAlphaHelper first. superMeasure and setSuperTextSize reach Button's own measuring
 * and text sizing while skipping this class's overrides. Every override null-checks the helpers
 * because it may run while the Button constructor is still executing, before initHelpers assigns
 * them.
 */
package cn.syvofen.support.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import unnamed.PressAlphaHelper;
import unnamed.DrawInterceptor;
import unnamed.AutoSizeHelper;
import unnamed.AutoSizeHost;

public class KButton extends Button implements DrawInterceptor, AutoSizeHost {

    public PressAlphaHelper pressAlphaHelper;
    public AutoSizeHelper autoSizeHelper;
    public KButton(Context context) {
        super(context);
        initHelpers(context, null);
    }

    public KButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelpers(context, attrs);
    }

    public KButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(context, attrs);
    }


    /**
     * attrs is null when called from the one-argument constructor.
     */
    public final void initHelpers(Context context, AttributeSet attrs) {
        pressAlphaHelper = new PressAlphaHelper(context, this);
        pressAlphaHelper.init(context, attrs);

        autoSizeHelper = new AutoSizeHelper(context, this);
        autoSizeHelper.initAttributes(context, attrs);
    }

    @Override
    public boolean interceptDrawChild(Canvas canvas, View child, long drawingTime) {
        // Always returns false; no child drawing is intercepted.
        return false;
    }

    @Override
    public boolean hasPendingDraw() {
        return false;
    }

    @Override
    @SuppressLint("WrongCall")
    public void superMeasure(int width, int height) {
        // Calls Button's onMeasure directly, skipping this class's override, which would route to
        // the helper again. Lint flags direct onMeasure calls, hence the suppression.
        super.onMeasure(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pressAlphaHelper != null) {
            // The overlay is painted before super.draw, so the button's own content lands on top
            // of it.
            pressAlphaHelper.drawOverlay(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KButton.class.getName();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoSizeHelper != null) {
            autoSizeHelper.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void refreshDrawableState() {
        if (pressAlphaHelper != null) {
            // The helper is updated before the framework recomputes the drawable state.
            pressAlphaHelper.refreshDrawableState();
        }
        super.refreshDrawableState();
    }

    public void setAutoSize(boolean autoSize) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setAutoSize(autoSize);
        }
    }

    public void setEnablePressAlpha(boolean enable) {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.setEnablePressAlpha(enable);
        }
    }

    public void setEnablePressAlphaWhenRipple(boolean enable) {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.setEnablePressAlphaWhenRipple(enable);
        }
    }

    public void setMaxLine(int maxLines) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setMaxLine(maxLines);
        }
    }

    @Override
    public void setSuperTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (autoSizeHelper != null) {
            // Passes the resulting size in pixels, after super has converted it from the given
            // unit.
            autoSizeHelper.onTextSizeChanged(super.getTextSize());
        }
    }
}
