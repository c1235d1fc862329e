/*
 * Draws a ring-shaped progress bar as two arcs over one rectangle: a background arc over the whole
 * sweep, then a progress arc over part of it. initAttrs reads colors, stroke, max, progress, start
 * angle, sweep and arc-height mode, and derives the sweep when none is given. onMeasure derives
 * the radius and the arc rectangle, shifting it down by an offset from computeArcHeight and the
 * mode. setProgress caps progress at max and keeps an integer percent that onDraw uses to scale
 * the progress sweep. A listener set before attach is posted to run once the view is attached.
 */
package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * 圆环的进度条
 */
public class CircleProgressBarV3 extends View {

    public int bgColor;
    public int progressBarColor;
    public float radius;
    public float availableHeight;
    public float strokeWidth;
    public RectF arcRect;

    public Paint arcPaint;

    /**
     * Sagitta in pixels of the gap cut out of the ring: the distance from the circle's lowest
     * point up to the chord joining the arc ends, 0 for a full ring.
     */
    public int arcHeight;

    /**
     * One of "no", "full" or "middle"; a missing or empty attribute becomes "no", and any other
     * string also gives offset 0.
     */
    public String arcHeightMode;

    public interface ProgressListener {
        void onStart();
    }

    public ProgressListener progressListener;

    public int max;
    public int progress;
    /**
     * Whole-number percent of progress over max, truncated by integer division.
     */
    public int progressPercent;
    /**
     * kmui_start_angle, default 90, the bottom in canvas degrees.
     */
    public int startAngle;
    /**
     * Degrees drawn clockwise from startAngle; an attribute value of -1 means it is derived by
     * calcSweepAngle.
     */
    public int sweepAngle;

    public CircleProgressBarV3(Context context) {
        this(context, null);
    }

    public CircleProgressBarV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs only calls setProgress and invalidate, so arcPaint not existing yet does not
        // matter there.
        initAttrs(attrs);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true); // 消除锯齿
        arcPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆或 空心矩形
    }

    /**
     * With arcHeight 31, "full" gives 31 and "middle" gives 15, because arcHeight / 2 is integer
     * division.
     */
    private float getArcOffset() {
        float offset = 0;
        if ("no".equals(arcHeightMode)) {
            offset = 0;
        } else if ("full".equals(arcHeightMode)) {
            offset = arcHeight;
        } else if ("middle".equals(arcHeightMode)) {
            offset = arcHeight / 2;
        }
        return offset;

    }

    /**
     * Reads radius, so it must run after onMeasure has set it. Example: radius 100 and startAngle
     * 120 give t 60, cos(30°) ≈ 0.866, and h = (int) 13.4 = 13.
     */
    public final void computeArcHeight() {
        // 弧的高度的计算
        int h = 0;
        // A full ring, or a start at or above the bottom (90 or less), leaves no gap, so h stays
        // 0.
        if (sweepAngle != 360 && startAngle > 90) {
            double r = radius;
            double t = (startAngle - 90) * 2;
            double cos = Math.cos(t * (Math.PI / 180) / 2);
            h = (int) (r - r * cos);
        }
        arcHeight = h;
    }

    /**
     * Cuts a gap centred on the bottom (90°): startAngle 135 gives 360 - 90 = 270, so the arc ends
     * at 405, that is 45°, the mirror of 135.
     */
    public final int calcSweepAngle(int startAngle) {
        int sweepAngle = 360;
        if (startAngle <= 90) {
            return sweepAngle;
        }
        sweepAngle = 360 - (startAngle - 90) * 2;
        return sweepAngle;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener field is read when the posted runnable runs, not when it is posted, so a
        // listener set after attach but before the queue gets to it is still called.
        post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onStart();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBgArc(canvas);
        drawProgressArc(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom;
        // The whole stroke width is taken off, and the stroke is centred on the rectangle edge, so
        // half a stroke of margin is left. Example: 200 x 200 with no padding and stroke 4 gives
        // radius 96 and a rectangle from 4 to 196.
        radius = (Math.min(availableWidth, availableHeight) / 2.0f) - strokeWidth;
        float x = paddingLeft + strokeWidth;
        float y = paddingTop + strokeWidth;
        // Must come after radius is set, since the sagitta depends on it.
        computeArcHeight();
        float top = y + getArcOffset();
        // The same offset moves top and bottom, so the rectangle keeps its height. With "full" the
        // chord across the gap lands where the bottom of the unshifted circle would be.
        float bottom = radius * 2 + y + getArcOffset();
        arcRect = new RectF(x, top, x + radius * 2, bottom);
    }

    public void setMax(int max) {
        this.max = max;
        // Re-applies the current progress so the cap and the percent follow the new max.
        setProgress(progress);
    }

    public void setOnProgressChange(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(max, progress);
        // Only the upper bound is enforced; lower values, including negatives from
        // setProgressByOffset, pass through. Example: progress 33 and max 200 give 3300 / 200 =
        // 16.
        this.progressPercent = this.progress * 100 / this.max;
        invalidate();
    }

    public void setProgressBGColor(@ColorInt int color) {
        // No invalidate here; the new color shows on the next draw.
        this.bgColor = color;
    }

    public void setProgressBarColor(@ColorInt int progressColor) {
        this.progressBarColor = progressColor;
    }

    public void setProgressByOffset(int offset) {
        setProgress(progress + offset);
    }

    public final void drawBgArc(Canvas canvas) {
        // Paint state is set again on every call because drawProgressArc changes the same shared
        // paint, and onDraw draws this arc first.
        arcPaint.setColor(bgColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true); // 消除锯齿
        arcPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆或 空心矩形
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
    }

    public final void drawProgressArc(Canvas canvas) {
        arcPaint.setColor(progressBarColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true); // 消除锯齿
        arcPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆或 空心矩形
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Integer arithmetic runs before the float conversion: a sweep of 270 at 16% gives 4320 /
        // 100 = 43 degrees.
        float range = sweepAngle * progressPercent / 100;
        // useCenter false draws only the curved stroke, with no wedge to the centre.
        canvas.drawArc(arcRect, startAngle, range, false, arcPaint);
    }

    public final void initAttrs(AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Default background is black at alpha (int) 51.
        int defaultBgColor = Color.argb((int) (255 * 0.2f), 0, 0, 0);
        // Default stroke is 2 dp converted to pixels.
        float defaultStrokeWidth =  TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressBarV3);

        bgColor = typedArray.getColor(R.styleable.CircleProgressBarV3_kmui_progressBgColor,defaultBgColor);
        progressBarColor = typedArray.getColor(R.styleable.CircleProgressBarV3_kmui_progressBarColor,Color.BLACK);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBarV3_kmui_stroke, defaultStrokeWidth);
        max = typedArray.getInteger(R.styleable.CircleProgressBarV3_kmui_progressMax,100);
        // Held in a local and applied only after max is read, so the cap uses the attribute's max.
        int progress = typedArray.getInteger(R.styleable.CircleProgressBarV3_kmui_progress,0);
        startAngle = typedArray.getInteger(R.styleable.CircleProgressBarV3_kmui_start_angle,90);
        sweepAngle = typedArray.getInteger(R.styleable.CircleProgressBarV3_kmui_sweep_angle,-1);
        arcHeightMode= typedArray.getString(R.styleable.CircleProgressBarV3_kmui_fix_arc_height);
        if (sweepAngle == -1) {
            sweepAngle = calcSweepAngle(startAngle);
        }
        if (TextUtils.isEmpty(arcHeightMode)) {
            arcHeightMode = "no";
        }
        typedArray.recycle();
        setProgress(progress);
    }

    public int getArcHeight() {
        return arcHeight;
    }
}
