package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.syvofen.support.ui.R;

/**
 * Rounded-corner helper of KFrameLayout: the children are clipped to the layout's bounds with the
 * corner radii of R.styleable.RoundLayout (kmui_radius for every corner, each corner's own radius
 * over it). With no radius nothing is clipped.
 */
public class FrameDrawHelper {

    /**
     * Top-left, top-right, bottom-right, bottom-left, an x and a y radius each, as Path takes them.
     */
    public final float[] radii = new float[8];
    public final Path clipPath = new Path();
    public boolean rounded;
    public int saveCount;

    /**
     * The outline comes from the attributes and the size alone, so the host is not kept.
     */
    public FrameDrawHelper(Context context, View host) {
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        float radius = array.getDimension(R.styleable.RoundLayout_kmui_radius, 0);
        setCorner(0, array.getDimension(R.styleable.RoundLayout_kmui_topLeftRadius, radius));
        setCorner(1, array.getDimension(R.styleable.RoundLayout_kmui_topRightRadius, radius));
        setCorner(2, array.getDimension(R.styleable.RoundLayout_kmui_bottomRightRadius, radius));
        setCorner(3, array.getDimension(R.styleable.RoundLayout_kmui_bottomLeftRadius, radius));
        array.recycle();
    }

    public final void setCorner(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        rounded |= radius > 0;
    }

    /**
     * Saves the canvas and clips it to the rounded outline; drawAfter restores it.
     */
    public void drawBefore(Canvas canvas) {
        saveCount = canvas.save();
        if (rounded) {
            canvas.clipPath(clipPath);
        }
    }

    public void drawAfter(Canvas canvas) {
        canvas.restoreToCount(saveCount);
    }

    public void updateSize(int w, int h, int oldw, int oldh) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
    }
}
