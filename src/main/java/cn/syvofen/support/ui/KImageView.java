/*
 * Image view that can tint or dim itself when UiUtil.isNightMode is true, using the
 * colorFilterType read from the kmui_colorfilter_type attribute (default 1). Each
 * refreshDrawableState updates pressAlphaHelper and then reruns updateTint. draw lets that helper
 * paint first, then wraps the image in a translucent layer whenever alpha is not 255.
 * setColorFilterType clears the drawable's filter and forces a refresh so the new type takes
 * effect.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.UiUtil;
import unnamed.ChildDrawHandler;
import unnamed.PressAlphaHelper;

public class KImageView extends ImageView implements ChildDrawHandler {

    /**
     * Type 2 tints the drawable and type 3 lowers its opacity; 1 and any other value change
     * nothing.
     */
    public int colorFilterType;
    /**
     * Layer opacity on the 0 to 255 scale used by draw; at 255 no extra layer is saved.
     */
    public int alpha = 0xFF;
    public PressAlphaHelper pressAlphaHelper;

    public KImageView(Context context) {
        this(context, null);
    }

    public KImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPressHelper(context, attrs, defStyleAttr);
    }

    @Override
    public boolean drawChildDefault(Canvas canvas, View child, long drawingTime) {
        return false;
    }

    @Override
    public boolean shouldClipChildren() {
        return false;
    }

    public final void updateTint() {
        if (colorFilterType != 3 || !UiUtil.isNightMode(getContext())) {
            // Only type 3 in night mode dims the image, so any other state shows it fully opaque.
            alpha = 0xFF;
        }
        if (!UiUtil.isNightMode(getContext())) {
            return;
        }
        // Nothing is applied below API 21 or when an image tint list is set, so an explicit tint
        // takes priority over the night treatment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList imageTintList = getImageTintList();
            if (imageTintList != null) {
                return;
            }
            switch (colorFilterType) {
                case 2:
                    int color = getContext().getResources().getColor(R.color.normalIconColor);
                    // SRC_ATOP keeps the drawable's transparent pixels and paints normalIconColor
                    // over its opaque ones, which recolours the icon to one flat colour.
                    if (getDrawable() != null) {
                        getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                    break;
                case 3:
                    if (isEnabled()) {
                        // 230 of 255 is about 90 percent opacity; a disabled view keeps whatever
                        // alpha it already had.
                        alpha = 230;
                    }
                    break;
            }
        }
    }

    public final void initPressHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        pressAlphaHelper = new PressAlphaHelper(context, this);
        pressAlphaHelper.init(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KImageView, defStyleAttr, 0);
        colorFilterType = typedArray.getInteger(R.styleable.KImageView_kmui_colorfilter_type, 1);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.drawOverlay(canvas);
        }
        int saveCount = canvas.getSaveCount();
        if (alpha != 0xFF) {
            canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha, Canvas.ALL_SAVE_FLAG);
        }
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void refreshDrawableState() {
        if (pressAlphaHelper != null) {
            pressAlphaHelper.refreshDrawableState();
        }
        updateTint();
        super.refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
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

    public void setColorFilterType(int colorFilterType) {
        if (this.colorFilterType != colorFilterType) {
            this.colorFilterType = colorFilterType;
            // The old filter is removed first because types 1 and 3 never set one, so a type-2
            // tint would otherwise remain.
            if (getDrawable() != null) {
                getDrawable().clearColorFilter();
            }
            refreshDrawableState();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KImageView.class.getName();
    }
}
