/*
 * Radio button that adds a configurable gap, textPadding, between its button drawable and its
 * text. It routes measuring and text-size changes through autoSizeHelper. Measuring goes to the
 * helper, which can come back through superMeasure. setTextSize reports the resulting pixel size
 * to the helper, while setSuperTextSize changes the size without reporting it.
 */
package cn.syvofen.support.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import unnamed.UiUtil;
import unnamed.AutoSizeHelper;
import unnamed.AutoSizeHost;

public class KRadioButton extends RadioButton implements AutoSizeHost {

    public Drawable buttonDrawable;
    public int textPadding = 0;
    public AutoSizeHelper autoSizeHelper;

    public KRadioButton(Context context) {
        this(context, null);
    }

    public KRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.kmui_radioButtonStyle);
    }

    public KRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Fallback gap used when no attribute or style supplies kmui_textPadding: 8 dp on large
        // screens and 6 dp otherwise, converted to pixels.
        int defaultPadding = UiUtil.dip2px(context, UiUtil.isTablet(context) ? 8 : 6);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KRadioButton, defStyleAttr, R.style.KRadioButtonStyle);
        textPadding = typedArray.getDimensionPixelSize(R.styleable.KRadioButton_kmui_textPadding, defaultPadding);
        typedArray.recycle();
        autoSizeHelper = new AutoSizeHelper(context, this);
        autoSizeHelper.initAttributes(context, attrs);
    }

    @Override
    public void setButtonDrawable(@Nullable Drawable d) {
        super.setButtonDrawable(d);
        // Kept because the padding sum in getCompoundPaddingLeft without RTL padding support needs
        // the drawable's intrinsic width.
        buttonDrawable = d;
    }

    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        // With RTL padding support the gap is added on the side where the button sits (left for
        // left-to-right text), and only when there is text.
        if (UiUtil.supportsRtlPadding()) {
            if (!UiUtil.isRtl() && !TextUtils.isEmpty(super.getText())) {
                padding += textPadding;
            }
        } else {
            if (textPadding > 0 && buttonDrawable != null) {
                // This sum replaces the superclass padding: a 48 px drawable with a 12 px gap
                // gives 60 px, and any padding the superclass had added is dropped.
                padding = buttonDrawable.getIntrinsicWidth() + textPadding;
            }
        }
        return padding;
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight();
        if (UiUtil.supportsRtlPadding() && UiUtil.isRtl() && !TextUtils.isEmpty(super.getText())) {
            padding += textPadding;
        }
        return padding;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        // requestLayout is needed because the compound padding feeds the next measure and layout.
        super.requestLayout();
    }

    public void setMaxLine(int maxLine) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setMaxLine(maxLine);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
            autoSizeHelper.onTextSizeChanged(super.getTextSize());
        }
    }

    @Override
    public void setSuperTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    public void setAutoSize(boolean enabled) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setAutoSize(enabled);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KRadioButton.class.getName();
    }
}
