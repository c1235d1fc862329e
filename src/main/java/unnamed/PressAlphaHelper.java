package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.syvofen.support.ui.R;

/**
 * Press-alpha helper of the K-widgets: while its host is pressed, the host is drawn at the press
 * alpha (kmui_pressAlphaPercent, a fraction), and at its own alpha again once released. A host
 * with a ripple background keeps full alpha unless kmui_pressAlphaEnableWhenRipple is set. The
 * host is a View implementing DrawInterceptor, ChildDrawHandler or AlphaViewHost.
 */
public class PressAlphaHelper {

    public final View host;
    public boolean pressAlphaEnabled = true;
    public boolean enabledWhenRipple;
    public float pressAlpha = 0.5f;
    /**
     * Whether the press alpha is shown now, and the host's alpha from before it was.
     */
    public boolean pressAlphaShown;
    public float normalAlpha = 1f;

    public PressAlphaHelper(Context context, View host) {
        this.host = host;
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlphaHelper);
        // A view inflated disabled starts with the effect off, as the hosts' setEnabled(false) does.
        pressAlphaEnabled = array.getBoolean(R.styleable.AlphaHelper_kmui_pressAlphaEnabled, true)
                && array.getBoolean(R.styleable.AlphaHelper_android_enabled, true);
        enabledWhenRipple = array.getBoolean(R.styleable.AlphaHelper_kmui_pressAlphaEnableWhenRipple, false);
        pressAlpha = array.getFloat(R.styleable.AlphaHelper_kmui_pressAlphaPercent, pressAlpha);
        array.recycle();
    }

    /**
     * Called before the host draws itself. Nothing is painted: the press alpha is the host's own
     * alpha, set when its drawable state refreshes.
     */
    public void drawOverlay(Canvas canvas) {
    }

    /**
     * Draws a child of a layout host through the host's plain superclass drawChild.
     */
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (host instanceof AlphaViewHost) {
            return ((AlphaViewHost) host).superDrawChild(canvas, child, drawingTime);
        }
        return ((ChildDrawHandler) host).drawChildDefault(canvas, child, drawingTime);
    }

    /**
     * Re-evaluates the pressed state; hosts call it before their own refreshDrawableState.
     */
    public void refreshDrawableState() {
        boolean ripple = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && host.getBackground() instanceof RippleDrawable;
        boolean supported = !(host instanceof AlphaViewHost) || ((AlphaViewHost) host).supportsPressAlpha();
        boolean show = pressAlphaEnabled && supported && host.isPressed() && (!ripple || enabledWhenRipple);
        if (show != pressAlphaShown) {
            pressAlphaShown = show;
            if (show) {
                normalAlpha = host.getAlpha();
                host.setAlpha(pressAlpha);
            } else {
                host.setAlpha(normalAlpha);
            }
        }
    }

    public void setEnablePressAlpha(boolean enabled) {
        pressAlphaEnabled = enabled;
        refreshDrawableState();
    }

    public void setEnablePressAlphaWhenRipple(boolean enabledWhenRipple) {
        this.enabledWhenRipple = enabledWhenRipple;
        refreshDrawableState();
    }
}
