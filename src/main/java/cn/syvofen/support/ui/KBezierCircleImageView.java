/*
 * Draws the image and an optional border as Bezier-approximated circle paths centred in the view.
 * updateBezierPaths builds the paths from the view size and the inherited drawableRadius and
 * borderRadius. drawBezierPaths fills them with the inherited bitmap and border paints, so paths
 * appear only after an update has built them.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import unnamed.BezierUtil;

/**
 * 根据bezier进行绘制的 circle
 */
public class KBezierCircleImageView extends KCircleImageView {
    public Path borderPath;
    public Path bezierPath;
    public KBezierCircleImageView(Context context) {
        super(context);
    }

    public KBezierCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KBezierCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawBezierPaths(Canvas canvas) {
        if (bezierPath != null) {
            canvas.drawPath(bezierPath, bitmapPaint);
        }
        // borderPath may still hold an old path after borderWidth drops to 0, so the width is
        // checked again here.
        if (borderWidth > 0 && borderPath != null) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void updateBezierPaths() {
        // The centre uses integer division, so a width of 101 gives x 50.
        bezierPath = BezierUtil.createBezierCirclePath(super.getWidth() / 2, super.getHeight() / 2, drawableRadius);
        if (borderWidth > 0) {
            borderPath = BezierUtil.createBezierCirclePath(super.getWidth() / 2, super.getHeight() / 2, borderRadius);
        }
    }
}
