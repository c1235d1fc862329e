/*
 * Text view that gives two helpers control of press effects and font sizing; they are built after
 * whichever superclass constructor runs. alphaHelper paints in draw before the text and is updated
 * on every drawable-state refresh. autoSizeHelper takes over onMeasure, can return to TextView's
 * own measuring through superMeasure, and is told the pixel size after each setTextSize. The
 * ChildDrawHandler methods return false because a text view has no children to draw.
 */
package cn.syvofen.support.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.PressAlphaHelper;
import unnamed.ChildDrawHandler;
import unnamed.AutoSizeHelper;
import unnamed.AutoSizeHost;

/**
 * 封装一些文字常用的效果
 * 1 点击效果（ripple\press alpha）
 * 2 自动调整字号
 */
public class KTextView extends TextView implements ChildDrawHandler, AutoSizeHost {

    public PressAlphaHelper alphaHelper;
    public AutoSizeHelper autoSizeHelper;

    public KTextView(Context context) {
        super(context);
        initHelpers(context, null);
    }

    public KTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelpers(context, attrs);
    }

    public KTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(context, attrs);
    }

    @Override
    public boolean drawChildDefault(Canvas canvas, View child, long drawingTime) {
        return false;
    }

    @Override
    public boolean shouldClipChildren() {
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure that arrives before the helpers are assigned finds null and uses plain
        // TextView measuring; the other null checks here behave the same way.
        if (autoSizeHelper != null) {
            autoSizeHelper.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void superMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (autoSizeHelper != null) {
            // Reads the size back through getTextSize so the helper always gets pixels, whatever
            // unit the caller used.
            autoSizeHelper.onTextSizeChanged(super.getTextSize());
        }
    }

    @Override
    public void setSuperTextSize(int unit, float size) {
        // Changes the size without notifying autoSizeHelper, so a size set this way is never
        // reported back to it.
        super.setTextSize(unit, size);
    }

    public final void initHelpers(Context context, AttributeSet attrs) {
        alphaHelper = new PressAlphaHelper(context, this);
        alphaHelper.init(context, attrs);
        autoSizeHelper = new AutoSizeHelper(context, this);
        autoSizeHelper.initAttributes(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (alphaHelper != null) {
            // The overlay is drawn before the text so the text paints over it.
            alphaHelper.drawOverlay(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public void refreshDrawableState() {
        if (alphaHelper != null) {
            alphaHelper.refreshDrawableState();
        }
        super.refreshDrawableState();
    }

    public void setAutoSize(boolean autoSizeEnabled) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setAutoSize(autoSizeEnabled);
        }
    }

    public void setEnablePressAlpha(boolean enabled) {
        if (alphaHelper != null) {
            alphaHelper.setEnablePressAlpha(enabled);
        }
    }

    public void setEnablePressAlphaWhenRipple(boolean enableWhenRipple) {
        if (alphaHelper != null) {
            alphaHelper.setEnablePressAlphaWhenRipple(enableWhenRipple);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KTextView.class.getName();
    }

    public void setMaxLine(int maxLine) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setMaxLine(maxLine);
        }
    }
}
