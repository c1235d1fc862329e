/*
 * Frame layout that inflates kmui_internal_switch_compat into itself and forwards every Checkable
 * call to the CompoundButton found there by id. The inner button holds the checked state, and this
 * wrapper keeps none of its own, so initView must run before any of those calls.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

public class KSwitchCompat extends FrameLayout implements Checkable {

    public CompoundButton button;

    public KSwitchCompat(Context context) {
        super(context);
        initView(context);
    }

    public KSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.kmui_internal_switch_compat, this, true);
        button = super.findViewById(R.id.k_internal_switch_compat);
    }

    @Override
    public boolean isChecked() {
        return button.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        button.setChecked(checked);
    }

    @Override
    public void toggle() {
        button.toggle();
    }

    public void setOnCheckedChangeListenerCompat(CompoundButton.OnCheckedChangeListener listener) {
        // The listener is set on the inner button, so its callbacks receive that button, not this
        // wrapper, as the buttonView argument.
        button.setOnCheckedChangeListener(listener);
    }

    public CompoundButton getButton() {
        return button;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KSwitchCompat.class.getName();
    }
}
