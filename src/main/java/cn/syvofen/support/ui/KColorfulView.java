/*
 * Sets the view's whole alpha from two flags: the enabled field, and colorMode, which is taken
 * once from UiUtil.isNightMode when the view is built. updateAlpha picks one of three
 * levels. It runs after construction, on every configuration change and on every setEnabled call.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.UiUtil;

public class KColorfulView extends View {

    public boolean enabled = true;
    public boolean colorMode;

    public KColorfulView(Context context) {
        this(context, null);
    }

    public KColorfulView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KColorfulView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorMode = UiUtil.isNightMode(context);
        updateAlpha();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field is set before super.setEnabled so that the updateAlpha call below reads the
        // new value rather than a stale one.
        this.enabled = enabled;
        super.setEnabled(enabled);
        updateAlpha();
    }

    public final void applyDefaultAlpha() {
        setAlpha(1.0f);
    }

    public final void applyColorfulAlpha() {
        setAlpha(0.9f);
    }

    public final void applyDisabledAlpha() {
        setAlpha(0.2f);
    }

    public final void applyColorfulState() {
        applyColorfulAlpha();
    }

    /**
     * An enabled view in colorMode gets 0.9 alpha and an enabled view otherwise gets 1.0. A
     * disabled view gets 0.2 whatever colorMode is.
     */
    public final void applyEnabledState() {
        if (colorMode) {
            applyColorfulState();
        } else {
            applyDefaultAlpha();
        }
    }

    public final void applyDisabledState() {
        applyDisabledAlpha();
    }

    public final void updateAlpha() {
        if (!enabled) {
            applyDisabledState();
        } else {
            applyEnabledState();
        }
    }
}
