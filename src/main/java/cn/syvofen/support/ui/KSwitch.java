/*
 * Switch whose isLaidOut also returns true once laidOutOverride is set. performClick sets it
 * before passing the click to Switch, so the click's own handling already sees the view as laid
 * out. Only setIsLaidOut(false) clears the flag again.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class KSwitch extends Switch {

    public boolean laidOutOverride;

    public KSwitch(Context context) {
        super(context, null);
    }

    public KSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsLaidOut(boolean laidOut) {
        this.laidOutOverride = laidOut;
    }

    @Override
    public boolean isLaidOut() {
        return laidOutOverride || super.isLaidOut();
    }

    @Override
    public boolean performClick() {
        setIsLaidOut(true);
        return super.performClick();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KSwitch.class.getName();
    }

}
