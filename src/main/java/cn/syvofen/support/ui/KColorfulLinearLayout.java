/*
 * LinearLayout whose alpha marks enabled and night-mode states: 0.2 when disabled, 0.9 in night
 * mode and 1.0 otherwise. The enabled state is kept in its own flag, set by setEnabled. Alpha is
 * reapplied on setEnabled and on configuration changes, using the darkMode read in the
 * constructor.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.UiUtil;

/**
 * 禁用的时候变灰的线性布局
 */

public class KColorfulLinearLayout extends LinearLayout {
    /**
     * Mirrors the last value given to setEnabled; updateAlpha reads this rather than isEnabled.
     */
    public boolean enabledState = true;
    public boolean darkMode = false;

    public KColorfulLinearLayout(Context context) {
        this(context, null);
    }

    public KColorfulLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KColorfulLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        darkMode = UiUtil.isNightMode(context);
        // Applies the initial alpha right after night mode is read.
        updateAlpha();
    }

    public final void applyDisabledAlpha() {
        setDisabledAlpha();
    }

    public final void applyEnabledAlpha() {
        if (darkMode) {
            applyDarkAlpha();
        } else {
            setNormalAlpha();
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
        if (!enabledState) {
            applyDisabledAlpha();
        } else {
            applyEnabledAlpha();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // darkMode is not read again here, so the alpha level set at construction is reapplied.
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enable) {
        // Stored before super.setEnabled so the flag is already current whatever that call
        // triggers.
        enabledState = enable;
        super.setEnabled(enable);
        updateAlpha();
    }
}
