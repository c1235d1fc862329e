/*
 * Clips the image view's drawing to a rounded rectangle whose four corner radii come from XML
 * attributes, then optionally strokes a rounded border on top. The constructor reads the radii and
 * the border settings, and updateRadii copies the radii into the two radius arrays. onDraw reads
 * only those arrays, so any radius change must go through updateRadii before the next invalidate,
 * as setCornerRadius does.
 */
package com.mopub.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mopub.plugin.lib.R;

public class RoundCornerImageView extends ImageView {
    /**
     * Raw pixel value used as the fallback when the cornerradius attribute is absent; in this
     * class only the constructor reads it.
     */
    public int defaultRadius = 10;

    public int cornerRadius = 10;

    public int leftTopRadius = 10;
    public int rightTopRadius = 10;
    public int leftBottomRadius = 10;
    public int rightBottomRadius = 10;
    /**
     * When null, onDraw clips to the full view bounds; likewise a null borderRect means the view
     * bounds inset by half the stroke width.
     */
    public RectF clipRect;
    public Path clipPath = new Path();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float borderWidth;
    public int borderColor;
    public RectF borderRect;
    public Path borderPath = new Path();
    /**
     * Eight values in the x,y pair order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] outerRadii = new float[8];
    public float[] innerRadii = new float[8];

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView, defStyle, 0);

        // Each corner attribute falls back to cornerRadius, which falls back to defaultRadius, so
        // setting only cornerradius rounds all four corners alike.
        cornerRadius = a.getDimensionPixelSize(R.styleable.CornerImageView_cornerradius, defaultRadius);
        // 左上角裁剪半径
        leftTopRadius = a.getDimensionPixelSize(R.styleable.CornerImageView_left_top_radius, cornerRadius);
        // 右上角裁剪半径
        rightTopRadius = a.getDimensionPixelSize(R.styleable.CornerImageView_right_top_radius, cornerRadius);
        leftBottomRadius = a.getDimensionPixelSize(R.styleable.CornerImageView_left_bottom_radius, cornerRadius);
        rightBottomRadius = a.getDimensionPixelSize(R.styleable.CornerImageView_right_bottom_radius, cornerRadius);
        borderWidth = a.getDimensionPixelSize(R.styleable.CornerImageView_borderwidth, 0);
        // The default color has zero alpha, so a border width given without a color draws nothing
        // visible.
        borderColor = a.getColor(R.styleable.CornerImageView_bordercolor, 0x00FFFFFF);

        a.recycle();

        updateRadii();

        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 这里定义边角的曲率
     */
    public final void updateRadii() {
        outerRadii[0] = outerRadii[1] = leftTopRadius;
        outerRadii[2] = outerRadii[3] = rightTopRadius;
        outerRadii[4] = outerRadii[5] = rightBottomRadius;
        outerRadii[6] = outerRadii[7] = leftBottomRadius;
        // The border path is inset by half the stroke, so its radii shrink by the same amount to
        // stay concentric with the clip; radius 10 with border 4 gives an inner radius of 8.
        innerRadii[0] = innerRadii[1] = leftTopRadius - borderWidth / 2;
        innerRadii[2] = innerRadii[3] = rightTopRadius - borderWidth / 2;
        innerRadii[4] = innerRadii[5] = rightBottomRadius - borderWidth / 2;
        innerRadii[6] = innerRadii[7] = leftBottomRadius - borderWidth / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        clipPath.reset();
        clipPath.addRoundRect(clipRect == null ? new RectF(0, 0, w, h) : clipRect, outerRadii, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image inside the rounded shape, and the border
        // drawn afterwards falls under the same clip.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (borderWidth != 0) {
            borderPath.reset();
            borderPath.addRoundRect(borderRect == null ? new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2) : borderRect, innerRadii, Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    /**
     * Overwrites all four per-corner radii, discarding any values read from attributes.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        leftTopRadius = rightTopRadius = leftBottomRadius = rightBottomRadius = cornerRadius;
        updateRadii();
        invalidate();
    }

    public void setRadius(int radius) {
        this.defaultRadius = radius;
        setCornerRadius(radius);
    }
}
