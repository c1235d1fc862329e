/*
 * Draws its drawable itself as a rounded rectangle filling the view, then strokes a one-pixel
 * outline in the subLineColor resource around it. onSizeChanged sets the bounds rectangle that
 * onDraw uses. Each draw turns the drawable into a bitmap, scales it to the canvas size and
 * installs it as the fill paint's shader; ImageView's own onDraw is never called.
 */
package com.mopub.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mopub.plugin.lib.R;

public class RoundWithStrokeImageView extends ImageView {
    public int cornerRadius = 10;

    /**
     * Outline radius, one more than cornerRadius.
     */
    public int strokeRadius = 11;

    public Paint strokePaint = new Paint();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds;

    public RoundWithStrokeImageView(Context context) {
        this(context, null);
    }

    public RoundWithStrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWithStrokeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint.setColor(context.getResources().getColor(R.color.subLineColor));
        strokePaint.setStrokeWidth(1f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public ScaleType getScaleType() {
        // Always FIT_XY, matching the shader bitmap being stretched over the whole canvas
        // regardless of any configured scale type.
        return ScaleType.FIT_XY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the outline.
        if (getDrawable() == null) {
            return;
        }
        setupBitmapShader(canvas);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
        canvas.drawRoundRect(bounds, strokeRadius, strokeRadius, strokePaint);
    }

    private void setupBitmapShader(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        // The bitmap is rescaled to the canvas size on every draw and clamped at its edges, so the
        // shader covers the bounds without tiling.
        BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);

    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered at its intrinsic
     * size, or the view's size when it has none, into a new ARGB_8888 bitmap.
     */
    public final Bitmap drawableToBitmap(Drawable d) {

        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        int intrinsicWidth = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
        int intrinsicHeight = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        d.draw(canvas);

        return bitmap;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds follow the new size; onDraw relies on this having run before the first draw.
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }
}
