/*
 * Toggle button that replaces ToggleButton's touch handling with a GestureDetector built in each
 * constructor. A tap flips the state and a horizontal drag sets it by direction. Long presses and
 * flings change nothing.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ToggleButton;

public class KToggleButton extends ToggleButton implements GestureDetector.OnGestureListener {

    public GestureDetector gestureDetector;

    public KToggleButton(Context context) {
        super(context);
        initGestureDetector();
    }

    public KToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public KToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-clickable button returns false so the touch passes on. An exception
        // from the detector is swallowed and also returns false.
        if (super.isEnabled() && super.isClickable()) {
            try {
                return gestureDetector.onTouchEvent(event);
            } catch (Exception ignore) {}
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the view keep receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.toggle();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x. A negative value means the finger moved
        // right, which checks the button; moving left unchecks it, and zero leaves it unchanged.
        if (distanceX < 0) {
            super.setChecked(true);
        } else if (distanceX > 0) {
            super.setChecked(false);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KToggleButton.class.getName();
    }
}
