/*
 * Image view whose tint and alpha depend on colorMode, taken once from UiUtil.isNightMode,
 * and on an enabled state that follows the parent when duplicateParentState is on. updateState
 * runs after construction, after each drawable-state refresh and on setEnabled. In colorMode it
 * tints with normalIconColor, and a disabled view always drops to 0.2 alpha.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.UiUtil;

public class KNormalImageView extends ImageView {

    /**
     * When false, applyNightTint does nothing and a null color filter is passed through unchanged.
     */
    public boolean tintEnabled = true;
    public boolean colorMode;

    public KNormalImageView(Context context) {
        this(context, null);
    }

    public KNormalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KNormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorMode = UiUtil.isNightMode(context);
        updateState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        updateState();
    }

    public final void applyDefaultAlpha() {
        setAlpha(1.0f);
    }

    public final void applyNightTint() {
        if (tintEnabled) {
            int color = getResources().getColor(R.color.normalIconColor);
            setColorFilter(color);
        }
    }

    public final void applyEnabledTint() {
        applyNightTint();
        applyDefaultAlpha();
    }

    public final void applyDisabledAlpha() {
        setAlpha(0.2f);
    }

    public final void applyDisabledState() {
        if (colorMode) {
            applyNightTint();
        }
        applyDisabledAlpha();
    }

    public final void applyEnabledState() {
        if (colorMode) {
            applyEnabledTint();
        } else {
            applyDefaultAlpha();
        }
    }

    public boolean isViewEnabled(View view) {
        // Walks up through views that copy their parent's state, so a child that duplicates a
        // disabled parent reports disabled even when its own flag is on.
        if (view.isDuplicateParentStateEnabled() && view.getParent() != null && view.getParent() instanceof View) {
            return isViewEnabled((View) view.getParent());
        }
        return view.isEnabled();
    }

    public final void updateState() {
        if (!isViewEnabled(this)) {
            applyDisabledState();
        } else {
            applyEnabledState();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateState();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Clearing the filter in colorMode with tinting on puts normalIconColor back instead, so
        // passing null cannot remove the night tint.
        if (cf == null && colorMode && tintEnabled) {
            int color = getResources().getColor(R.color.normalIconColor);
            super.setColorFilter(color);
        } else {
            super.setColorFilter(cf);
        }
    }
}
