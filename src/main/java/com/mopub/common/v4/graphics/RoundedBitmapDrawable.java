/*
 * Draws one bitmap into whatever bounds it is given, clipped to a rounded rectangle of the set
 * corner radius. The shader's matrix is rebuilt only on a bounds change, so setBounds must come
 * before a draw. Until then the destination rectangle is empty and nothing shows.
 */
package com.mopub.common.v4.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws a bitmap stretched to its bounds with rounded corners. Made by RoundedBitmapDrawableFactory;
 * without a bitmap it draws nothing and has no intrinsic size.
 */
public class RoundedBitmapDrawable extends android.graphics.drawable.Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final RectF dstRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final int bitmapWidth;
    private final int bitmapHeight;
    private float cornerRadius;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The intrinsic size is the bitmap scaled from its own density to the display's; for
            // example, a 100px-wide bitmap of 160dpi reports 300 on a 480dpi screen.
            int density = res.getDisplayMetrics().densityDpi;
            bitmapWidth = bitmap.getScaledWidth(density);
            bitmapHeight = bitmap.getScaledHeight(density);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            // -1 tells layouts that the drawable has no intrinsic size.
            bitmapWidth = -1;
            bitmapHeight = -1;
            shader = null;
        }
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        dstRect.set(bounds);
        if (shader != null) {
            // Maps the bitmap's real pixels onto the bounds with FILL, which stretches each axis
            // separately: a 100x50 bitmap in 200x200 bounds is scaled 2x across and 4x down.
            shaderMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave pixels uncovered, whatever the bitmap
        // holds.
        return PixelFormat.TRANSLUCENT;
    }
}
