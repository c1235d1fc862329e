/*
 * ImageView whose alpha follows its enabled state: 0.2 when disabled, otherwise 0.9 in night mode
 * or 1.0 if not. The enabled state climbs to the parent while the view duplicates its parent's
 * state. Alpha is recomputed on setEnabled and on every drawable-state refresh. darkMode is read
 * once, in the constructor.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.UiUtil;

/**
 * 根据启用状态和暗黑模式自动调整透明度的 ImageView
 */
public class KColorfulImageView extends ImageView {

    /**
     * When false, the enabled branch leaves alpha untouched, so a 0.2 set while disabled stays
     * after re-enabling.
     */
    public boolean alphaEnabled = true;

    /**
     * 标记当前是否为暗黑模式
     */
    public boolean darkMode = false;

    public KColorfulImageView(Context context) {
        this(context, null);
    }

    public KColorfulImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KColorfulImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.darkMode = UiUtil.isNightMode(context);
        // Runs again after darkMode is read. Any update during the super constructor ran before
        // field initializers, with alphaEnabled still false.
        updateAlpha();
    }

    public final void applyDisabledAlpha() {
        setDisabledAlpha();
    }

    public final void applyEnabledAlpha() {
        if (!alphaEnabled) {
            return;
        }
        if (darkMode) {
            applyDarkAlpha();
        } else {
            setNormalAlpha();
        }
    }

    public boolean isViewEnabled(View view) {
        // Example: a child that duplicates its parent's state inside a disabled parent counts as
        // disabled even if the child itself is enabled.
        if (view.isDuplicateParentStateEnabled() && view.getParent() != null && view.getParent() instanceof View) {
            return isViewEnabled((View) view.getParent());
        } else {
            return view.isEnabled();
        }
    }

    public final void setNormalAlpha() {
        setAlpha(1.0f);
    }

    public final void setDarkAlpha() {
        setAlpha(0.9f);
    }

    public final void applyDarkAlpha() {
        setDarkAlpha();
    }

    public final void setDisabledAlpha() {
        setAlpha(0.2f);
    }

    public final void updateAlpha() {
        if (!isViewEnabled(this)) {
            applyDisabledAlpha();
        } else {
            applyEnabledAlpha();
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Runs after super so it sees state changes that arrive with a drawable-state refresh,
        // such as ones from a parent.
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        updateAlpha();
    }
}
