/*
 * RelativeLayout that fades when disabled: 0.2 when disabled, else 0.9 in night mode or 1.0 if
 * not. updateAlpha reads a flag kept by the setEnabled override, not the framework's enabled
 * state. The alpha is reapplied after each setEnabled and configuration change, with darkMode
 * fixed at construction.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import unnamed.UiUtil;

/**
 * 禁用的时候变灰的相对布局
 */
public class KColorfulRelativeLayout extends RelativeLayout {
    /**
     * Holds the last value passed to setEnabled; it starts true even before any call.
     */
    public boolean enabledState = true;
    public boolean darkMode = false;

    public KColorfulRelativeLayout(Context context) {
        this(context, null);
    }

    public KColorfulRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KColorfulRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        darkMode = UiUtil.isNightMode(context);
        // Sets the starting alpha once darkMode is known.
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
        // Reapplies alpha with the stored darkMode; a night-mode switch here does not change the
        // level.
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enable) {
        // The flag is updated first so that updateAlpha, run after super, reads the new value.
        enabledState = enable;
        super.setEnabled(enable);
        updateAlpha();
    }
}
