/*
 * Draws a splash composition from one bitmap: a blurred, stretched copy as the background across
 * the top viewHeight pixels, the sharp image in a centered box with a white frame, and a second
 * copy tilted by the rotate angle about the same center with its own frame. onMeasure stores the
 * measured size in width and height, which blur and onDraw read, so drawing depends on measurement
 * having run. setImageBitmap and the draw path fall back to a bundled default image, and
 * getDrawable exposes the current bitmap through a cached BitmapDrawable.
 */
package com.mopub.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.mopub.common.util.FastBlur;
import com.mopub.plugin.lib.R;

/**
 * 开屏广告
 * 默认背景是使用图片模糊处理
 */
public class SplashAdView extends ImageView {
    public Paint paint;
    public Bitmap bitmap;
    /**
     * Size of the framed box in pixels, set to 320 by 180 dp in initDefaults.
     */
    public int circleWidth;
    public int circleHeight;
    /**
     * Height of the blurred background band; the view itself may be taller.
     */
    public int viewHeight;
    public int width;
    public int height;
    public float radius;
    /**
     * Top offset of the framed box from the view's top, in pixels.
     */
    public float distance;
    public float rotate;
    public float strokeWidth;
    public BitmapDrawable cachedDrawable; // cached drawable output

    public SplashAdView(Context context) {
        this(context, null);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        // Attributes are read only when attrs is non-null; with the single-argument constructor,
        // distance, radius, rotate and strokeWidth stay 0.
        readAttributes(context, attrs, 0);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        readAttributes(context, attrs, defStyle);
    }

    public void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplashAdView, defStyle, 0);
            distance = a.getDimension(R.styleable.SplashAdView_splash_distance, dp2px(26));
            // radius is the blur radius passed to FastBlur, rotate is the tilt in degrees, and the
            // other two are dimensions in pixels.
            radius = a.getFloat(R.styleable.SplashAdView_splash_radius, 2);
            rotate = a.getFloat(R.styleable.SplashAdView_splash_rotate, 2.5f);
            strokeWidth = a.getDimension(R.styleable.SplashAdView_splash_stroke_width, dp2px(2));
        }
    }

    public void initDefaults() {
        paint = new Paint();
        circleWidth = dp2px(320);
        circleHeight = dp2px(180);
        viewHeight = dp2px(296);
    }

    public Bitmap blur(Bitmap bmp) {
        // Renders the whole width by height area at one eighth scale before blurring, so a 1080 by
        // 1184 view yields a 135 by 148 bitmap. If either side truncates to 0, createBitmap
        // throws, null is returned and onDraw skips the frame.
        Rect dst = new Rect(0, 0, width, height);
        Bitmap overlay;
        try {
            overlay = Bitmap.createBitmap((int) (width / 8f), (int) (height / 8f), Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, null, dst, paint);
        // radius is truncated to an int, so 2.5 blurs like 2.
        return FastBlur.doBlur(overlay, (int) radius, true);
    }

    public int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to nearest: 26 dp at density 2.75 is 71.5, and adding 0.5 gives 72.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public Drawable getDrawable() {
        if (bitmap == null) {
            return null;
        }
        Resources res = getContext().getResources();
        // A new wrapper is made only when the bitmap reference changes, so repeated calls return
        // the same object.
        if (cachedDrawable == null) {
            cachedDrawable = new BitmapDrawable(res, bitmap);
        } else {
            Bitmap oldBitmap = cachedDrawable.getBitmap();
            if (oldBitmap != bitmap) {
                cachedDrawable = new BitmapDrawable(res, bitmap);
            }
        }

        return cachedDrawable;
    }

    @Override
    public void setImageResource(int resId) {
        // 屏蔽这个方法了
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // null falls back to the bundled default image instead of clearing the view.
        if (bm == null) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.public_splash_ad_view_defalut);
        }
        bitmap = bm;
        invalidate();
    }

    @Keep
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect dst = new Rect(0, 0, width, viewHeight);
        RectF outline = new RectF(dst);
        Path path = new Path();
        // Also covers a bitmap recycled elsewhere, which could no longer be drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_splash_ad_view_defalut);
        }

        // The blurred bitmap is rebuilt on every draw and recycled at the end of it.
        Bitmap bm = blur(bitmap);
        if (bm == null) {
            return;
        }
        //绘制背景
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bm, null, dst, paint);
        //绘制不旋转的图片及边框
        dst.left = (width - circleWidth) / 2;
        dst.top = (int) distance;
        dst.right = width - (width - circleWidth) / 2;
        dst.bottom = (int) (distance + circleHeight);
        canvas.drawBitmap(bitmap, null, dst, paint);
        outline.left = (width - circleWidth) / 2;
        outline.top = (int) distance;
        outline.right = width - (width - circleWidth) / 2;
        outline.bottom = (int) (distance + circleHeight);
        path.addRect(outline, Path.Direction.CW);
        // reset clears the bitmap filter flag, so the frame is drawn with a plain white stroke
        // paint.
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        //绘制旋转后的图片及边框
        dst.left = -(circleWidth / 2);
        dst.top = -(circleHeight / 2);
        dst.right = circleWidth / 2;
        dst.bottom = circleHeight / 2;
        paint.reset();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // Rotates about the box center, then moves the origin there, so the box drawn from minus
        // half to plus half its size lands on the first frame's position tilted by -rotate
        // degrees.
        canvas.rotate(-rotate, width / 2, circleHeight / 2 + distance);
        canvas.translate(width / 2, circleHeight / 2 + distance);
        canvas.drawBitmap(bitmap, null, dst, paint);
        outline.left = -(circleWidth / 2);
        outline.top = -(circleHeight / 2);
        outline.right = circleWidth / 2;
        outline.bottom = circleHeight / 2;
        path.reset();
        path.addRect(outline, Path.Direction.CW);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        canvas.save();
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired 394 by 427 dp is used when the parent leaves the size open and caps it under
        // AT_MOST; EXACTLY takes the parent's size.
        int desiredWidth = dp2px(394);
        int desiredHeight = dp2px(427);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(desiredWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = desiredWidth;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(desiredHeight, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desiredHeight;
                break;
        }
        // Replaces the size super.onMeasure just set, and the same values reach onDraw through the
        // width and height fields.
        setMeasuredDimension(width, height);
    }

    public void setDistance(float distance) {
        // Read only in onDraw, so the new value shows at the next redraw.
        this.distance = distance;
    }
}
