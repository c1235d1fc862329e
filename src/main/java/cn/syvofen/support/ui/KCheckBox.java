/*
 * CheckBox that adds a configurable gap between the button image and the text, and delegates
 * measuring and text sizing to an AutoSizeHelper. The gap comes from kmui_textPadding, with a
 * default of 8 dp on tablets and 6 dp otherwise. Where RTL padding is supported, the gap goes on
 * the leading side, and only when there is text. Otherwise the left padding is replaced by the
 * recorded button drawable's width plus the gap. Field initializers run after the super
 * constructor, so padding queries made during it see textPadding 0 and a null helper.
 */
package cn.syvofen.support.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import unnamed.UiUtil;
import unnamed.AutoSizeHelper;
import unnamed.AutoSizeHost;

public class KCheckBox extends CheckBox implements AutoSizeHost {

    /**
     * Recorded only through setButtonDrawable and may be null; read only by the fallback branch of
     * getCompoundPaddingLeft.
     */
    public Drawable buttonDrawable;
    public int textPadding = 0;
    public AutoSizeHelper autoSizeHelper;

    public KCheckBox(Context context) {
        this(context, null);
    }

    public KCheckBox(Context context, AttributeSet attrs) {
        // Passes the library's theme attribute as the default style.
        this(context, attrs, R.attr.kmui_checkBoxStyle);
    }

    public KCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(context, attrs, defStyleAttr);
    }

    public final void initHelpers(Context context, AttributeSet attrs, int defStyleAttr) {
        int defaultPadding = UiUtil.isTablet(context) ? 8 : 6;
        defaultPadding = UiUtil.dip2px(context, defaultPadding);
        // Values resolve from the XML attributes first, then the theme style named by
        // defStyleAttr, then KCheckBoxStyle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KCheckBox, defStyleAttr, R.style.KCheckBoxStyle);
        textPadding = array.getDimensionPixelSize(R.styleable.KCheckBox_kmui_textPadding, defaultPadding);
        array.recycle();
        autoSizeHelper = new AutoSizeHelper(context, this);
        autoSizeHelper.initAttributes(context, attrs);
    }

    @Override
    @SuppressLint("WrongCall")
    public void superMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KCheckBox.class.getName();
    }

    @Override
    public int getCompoundPaddingLeft() {
        int value = super.getCompoundPaddingLeft();
        // Example: RTL padding supported, left-to-right layout, text present, super value 40 and
        // gap 12 give 52; empty text keeps 40.
        if (UiUtil.supportsRtlPadding()) {
            if (!UiUtil.isRtl()) {
                if (!TextUtils.isEmpty(super.getText())) {
                    value += textPadding;
                }
            }
        } else if (textPadding > 0 && buttonDrawable != null) {
            // 以按钮图片宽度加文字间距替代默认的左侧间距
            value = buttonDrawable.getIntrinsicWidth() + textPadding;
        }
        return value;
    }

    @Override
    public int getCompoundPaddingRight() {
        int value = super.getCompoundPaddingRight();
        // Mirrors the left-side rule for right-to-left layouts; the fallback path never changes
        // the right padding.
        if (UiUtil.supportsRtlPadding() && UiUtil.isRtl()) {
            if (!TextUtils.isEmpty(super.getText())) {
                value += textPadding;
            }
        }
        return value;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoSizeHelper != null) {
            autoSizeHelper.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAutoSize(boolean autoSize) {
        if (autoSizeHelper != null) {
            autoSizeHelper.setAutoSize(autoSize);
        }
    }

    @Override
    public void setButtonDrawable(@Nullable Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        // Stored after super so the padding fallback uses the same drawable; null disables that
        // fallback.
        this.buttonDrawable = buttonDrawable;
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

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        // Compound padding changes the measured size, so a layout pass is requested.
        super.requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (autoSizeHelper != null) {
            autoSizeHelper.onTextSizeChanged(super.getTextSize());
        }
    }
}
