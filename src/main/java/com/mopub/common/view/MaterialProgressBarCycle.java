package com.mopub.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.mopub.plugin.lib.R;

import java.util.ArrayList;

/**
 * A circular progress indicator. While spinning it draws an arc that expands
 * and contracts as it rotates, cycling through the configured bar colors;
 * otherwise it draws an arc for the current progress value.
 */
public class MaterialProgressBarCycle extends View {

	/**
	 * The constant value of the radius if not specified in the layout
	 */
	public int circleRadius = 80;
	/**
	 * When true, the arc fills the padded view instead of a square sized from circleRadius.
	 */
	public boolean fillRadius = false;
	/**
	 * Milliseconds per expand/contract cycle; the bar color also advances once per cycle. Must be
	 * at least 1, since advanceSpin takes a modulo by its int value.
	 */
	public double barSpinCycleTime = 1000.0;
	public float spinSweep = 0.0f;

	/**
	 * The constant value of the spinner width if not specified in the layout.
	 * Spinner width is the width of the actual spinner itself.
	 */
	public int barWidth = 5;

	/**
	 * The constant value of the rim width if not specified in the layout. The
	 * rim is the background circle of the spinner.
	 */
	public int rimWidth = 5;

	/**
	 * The colors the bar cycles through.
	 */
	public ArrayList<Integer> barColors = new ArrayList(4);
	/**
	 * Cached by updatePaints; color cycling needs more than one.
	 */
	public int barColorCount = 0;

	/**
	 * The constant value of the rim color if not specified in the layout.
	 */
	public int rimColor = 0xFFFFFF;

	/**
	 * The index of the bar color currently in use.
	 */
	public int barColorIndex;

	/**
	 * The {@link android.graphics.Paint} instance used to draw the spinner
	 */
	public Paint barPaint = new Paint();

	/**
	 * The {@link android.graphics.Paint} instance used to draw the spinner rim
	 */
	public Paint rimPaint = new Paint();

	/**
	 * The rectangle instance used in drawing the arc for the spinner and rim
	 */
	public RectF circleBounds = new RectF();
	
	/**
	 * Degrees per second. Attributes and the getter and setter use revolutions per second, so 270
	 * is 0.75.
	 */
	public float spinSpeed = 270.0f;

	/**
	 * The time of the last tick in the painting of the bar.
	 */
	public long lastUpdateTime = 0;

	/**
	 * The time that spinning was initiated
	 */
	public long spinStartTime = 0;

	/**
	 * The last progress amount
	 */
	public float currentAngle = 0.0f;

	/**
	 * The last set progress
	 */
	public float targetAngle = 0.0f;

	/**
	 * Whether or not the progress bar is currently spinning
	 */
	public boolean spinning = false;
	public boolean needResizeHeight = true;

	/**
	 * Creates the view with the default cycle style.
	 */
	public MaterialProgressBarCycle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, R.style.material_progressbar_cycle);

	}

	public MaterialProgressBarCycle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	public void drawBackground(boolean spinning, Canvas canvas) {
	}

	public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialProgressBarCycle, 0, defStyleAttr);

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Dp defaults are converted to pixels before serving as fallbacks for the dimension
		// attributes.
		barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth,
				metrics);
		rimWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rimWidth,
				metrics);
		circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleRadius,
				metrics);
		circleRadius = (int) attributes.getDimension(R.styleable.MaterialProgressBarCycle_circleRadius,
				circleRadius);

		fillRadius = attributes.getBoolean(R.styleable.MaterialProgressBarCycle_fillRadius, false);

		barWidth = (int) attributes.getDimension(R.styleable.MaterialProgressBarCycle_barWidth,
				barWidth);

		rimWidth = (int) attributes.getDimension(R.styleable.MaterialProgressBarCycle_rimWidth,
				rimWidth);

		float baseSpinSpeed = attributes.getFloat(R.styleable.MaterialProgressBarCycle_spinSpeed,
				spinSpeed / 360.0f);
		spinSpeed = baseSpinSpeed * 360;

    barSpinCycleTime = attributes.getInt(R.styleable.MaterialProgressBarCycle_barSpinCycleTime, (int) barSpinCycleTime);

		// The first color always exists. Colors 2 to 4 are added only when non-zero, so a value of
		// 0 cannot be set for them here.
		int baseColor = attributes.getColor(R.styleable.MaterialProgressBarCycle_barColor1, 0x0FF00000);
		barColors.add(baseColor);
		baseColor = attributes.getColor(R.styleable.MaterialProgressBarCycle_barColor2, 0);
		if (baseColor != 0) {
			barColors.add(baseColor);
		}
		baseColor = attributes.getColor(R.styleable.MaterialProgressBarCycle_barColor3, 0);
		if (baseColor != 0) {
			barColors.add(baseColor);
		}
		baseColor = attributes.getColor(R.styleable.MaterialProgressBarCycle_barColor4, 0);
		if (baseColor != 0) {
			barColors.add(baseColor);
		}
		
		

		rimColor = attributes.getColor(R.styleable.MaterialProgressBarCycle_rimColor,
				rimColor);

		needResizeHeight = attributes.getBoolean(R.styleable.MaterialProgressBarCycle_needResizeHeight,
				true);
		// Indeterminate starts spinning immediately.
		if (attributes.getBoolean(R.styleable.MaterialProgressBarCycle_progressIndeterminate,
				false)) {
			spin();
		}

		attributes.recycle();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			prepareSpin();
		} else {
			resetTiming();
		}
	}

	public final void resetTiming() {
		lastUpdateTime = 0;
		spinStartTime = 0;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		prepareSpin();
	}

	public final void prepareSpin() {
		if (spinning && spinStartTime == 0) {
			// Spinning resumes 200 ms after becoming visible; until then onDraw schedules a redraw
			// and draws only the rim. An existing start time is kept.
			spinStartTime = System.currentTimeMillis() + 200;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetTiming();
	}

	public final void updateCircleBounds(int w, int h) {
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();

		if (!fillRadius) {
			// Width should equal to Height, find the min value to steup the circle
			int minValue = Math.min(w - paddingLeft - paddingRight,
					h - paddingBottom - paddingTop);

			// Calc the Offset if needed
			int circleDiameter = Math.min(minValue, circleRadius * 2 - barWidth * 2);
			// Centres the circle in the padded area. With circleRadius 80 and barWidth 10 the
			// diameter is min(available, 140). The bounds are inset by barWidth again so the
			// stroke stays inside.
			int xOffset = (w - paddingLeft - paddingRight - circleDiameter) / 2 + paddingLeft;

			int yOffset = ((h - paddingTop - paddingBottom - circleDiameter) / 2 + paddingTop);

			// Add the offset
			circleBounds = new RectF(
					xOffset + barWidth,
					yOffset + barWidth,
					xOffset + circleDiameter - barWidth,
					yOffset + circleDiameter - barWidth);
		} else {
			circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth, w
					- paddingRight - barWidth, h - paddingBottom - barWidth);
		}
	}

	public final void updatePaints() {
		barColorIndex = 0;
		barColorCount = barColors.size();
		// barColors must hold at least one color. setBarColors() with no arguments empties it, and
		// this get then throws.
		barPaint.setColor(barColors.get(barColorIndex));
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		drawBackground(spinning, canvas);
		canvas.restore();
		// Draw the rim
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		boolean mustInvalidate = false;

		if (spinning) { // Draw the spinner running around the circle with a variable
										// arc
										// length
			// that either sweeps larger to close the gap then flips and closes the gap
			// or one that grows until all gap is closed then vanishes and instantly
			// regenerates to close the gap

			if (spinStartTime <= 0) {
				spinStartTime = System.currentTimeMillis();
			}

			long elapsedTime = System.currentTimeMillis() - spinStartTime;
			// A start time in the future draws only the rim and redraws when it arrives.
			if (elapsedTime < 0) {
				// in case you set spin start time in future.
				postInvalidateDelayed(-elapsedTime);
				return;
			}
			if (lastUpdateTime == 0) {
				lastUpdateTime = spinStartTime;
			}

			// Base angle from elapsed time: 1500 ms at 270°/s is 405°, before advanceSpin adds the
			// cycle offsets.
			currentAngle = elapsedTime * spinSpeed / 1000.0f;
			advanceSpin(elapsedTime);
			// Check if the degree has been reset (360 degrees in a circle)
			currentAngle %= 360;

			// Set the update time to the current time
			lastUpdateTime = System.currentTimeMillis();

			// Settings the arc to the correct angle
			float startAngle = currentAngle - 90;
			// The extra 20° keeps a short arc visible when spinSweep is 0.
			float sweepAngle = spinSweep + 20;
			canvas.drawArc(circleBounds, startAngle, sweepAngle, false, barPaint);
			mustInvalidate = true;

		} else { // Stopped state, draws the arc at the current angle (0 or last
							// progress point)

			if (currentAngle != targetAngle) {
				long now = System.currentTimeMillis();
				// Moves toward the target at spinSpeed: 16 ms at 270°/s is 4.32°. It never
				// overshoots.
				float offset = ((now - lastUpdateTime) / 1000.0f) * spinSpeed;
				currentAngle = Math.min(currentAngle + offset, targetAngle);
				lastUpdateTime = System.currentTimeMillis();
				mustInvalidate = true;
			}

			canvas.drawArc(circleBounds, -90, currentAngle, false, barPaint);
		}

		if (mustInvalidate) {
			invalidate();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The preferred size is circleRadius plus padding, not the diameter.
		int viewWidth = circleRadius + getPaddingLeft() + getPaddingRight();
		int viewHeight = circleRadius + getPaddingTop() + getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		// Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			width = Math.min(viewWidth, widthSize);
		} else {
			// Be whatever you want
			width = viewWidth;
		}

		// Measure Height
		if (heightMode == MeasureSpec.EXACTLY
				|| needResizeHeight && widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			height = Math.min(viewHeight, heightSize);
		} else {
			// Be whatever you want
			height = viewHeight;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateCircleBounds(w, h);
		// Resets the color index to the first color.
		updatePaints();
		invalidate();
	}

	public void resetCount() {
		currentAngle = 0.0f;
		targetAngle = 0.0f;
		invalidate();
	}

	/**
	 * Set the progress to a specific value
	 */
	public void setInstantProgress(float progress) {
		if (spinning) {
			currentAngle = 0.0f;
			spinning = false;
		}

		// Values above 1 drop one whole turn: 1.5 becomes 0.5. 2.5 becomes 1.5, which is then
		// capped at 360°.
		if (progress > 1.0f) {
			progress -= 1.0f;
		} else if (progress < 0) {
			progress = 0;
		}

		if (progress == targetAngle) {
			return;
		}

		currentAngle = targetAngle = Math.min(progress * 360.0f, 360.0f);
		lastUpdateTime = System.currentTimeMillis();

		invalidate();
	}

	/**
	 * Set the progress to a specific value
	 */
	public void setProgress(float progress) {
		if (spinning) {
			currentAngle = 0.0f;
			spinning = false;
		}

		if (progress > 1.0f) {
			progress -= 1.0f;
		} else if (progress < 0) {
			progress = 0;
		}

		if (progress == targetAngle) {
			return;
		}

		// If we are currently in the right position
		// we set again the last time to 0 so it won't animate
		if (currentAngle == targetAngle) {
			lastUpdateTime = System.currentTimeMillis();
		}

		targetAngle = Math.min(progress * 360, 360);
		invalidate();
	}

	/**
	 * Set the colors of the bar
	 */
	public void setBarColors(int ... colors) {
		barColors.clear();
		for (int color : colors) {
			barColors.add(color);
		}
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	/**
	 * Get the color of the rim
	 */
	public int getRimColor() {
		return rimColor;
	}

	/**
	 * Set the color of the rim
	 */
	public void setRimColor(int color) {
		rimColor = color;
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	/**
	 * Get the progress of the spinner. This will always return -1 if it is
	 * spinning
	 */
	public float getProgress() {
		// Returns a fraction of a full turn (0 to 1) when stopped.
		return spinning ? -1 : currentAngle / 360.0f;
	}

	/**
	 * Get the bar width
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * Set the bar width
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
		updateCircleBounds(getWidth(), getHeight());
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	/**
	 * Get the rim width
	 */
	public int getRimWidth() {
		return rimWidth;
	}

	/**
	 * Set the rim width
	 */
	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	/**
	 * Get the spinning speed
	 */
	public float getSpinSpeed() {
		return spinSpeed / 360.0f;
	}

	/**
	 * Set the spinning speed
	 */
	public void setSpinSpeed(float spinSpeed) {
		this.spinSpeed = spinSpeed * 360.0f;
	}

	@Override
	public void setVisibility(int visibility) {
		// Unchanged visibility leaves the spin timing untouched.
		if (visibility == getVisibility()) {
			return;
		}
		if (visibility == VISIBLE) {
			prepareSpin();
		} else {
			resetTiming();
		}
		super.setVisibility(visibility);
	}

	/**
	 * The number of spinning progress degrees.
	 */
	public static final int ARC_FULL = 280;

	/**
	 * Updates the arc angle and sweep for the elapsed spin time and picks the
	 * bar color for the number of completed cycles.
	 */
	public final void advanceSpin(long elapsedTime) {
		// For a 1000 ms cycle at elapsedTime 2500, two cycles are complete. That adds 2 x 280 = 560°
		// and selects color index 2 % barColorCount.
		double cycles = (elapsedTime / barSpinCycleTime);
		int completedCycles = (int) cycles;

		currentAngle += ARC_FULL * completedCycles;
		updateBarColor(completedCycles);

		// Phase runs from 0 to π over one cycle, so the cosine falls from 1 to -1. The sweep grows
		// from 0 to 280° at mid-cycle, then shrinks back to 0. In the second half the start angle
		// advances by up to 280° so the tail catches the head.
		double phase = elapsedTime % (int) barSpinCycleTime / barSpinCycleTime * 2 * Math.PI / 2;

		float cosine = (float) Math.cos(phase);
		boolean decreasingRotation = cosine < 0;

		if (decreasingRotation) {
			currentAngle -= ARC_FULL * cosine;
		}
		spinSweep = ARC_FULL * (1 - Math.abs(cosine));
	}

	public final void updateBarColor(int completedCycles) {
		if (barColorCount > 1) {
			// The color steps once per completed cycle and wraps over the list.
			barColorIndex = completedCycles % barColorCount;
			barPaint.setColor(barColors.get(barColorIndex));
		}
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		currentAngle = 0.0f;
		targetAngle = 0.0f;
		invalidate();
	}

	public boolean isSpinning() {
		return spinning;
	}

	public int getCircleRadius() {
		return circleRadius;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
		updateCircleBounds(getWidth(), getHeight());
    if (!spinning) {
      invalidate();
    }
	}

	public RectF getCircleBounds() {
		return circleBounds;
	}

	public ArrayList<Integer> getBarColors() {
		return barColors;
	}

	public void showByBeginTime(long startTime) {
		setVisibility(View.VISIBLE);
		// Set after setVisibility, so the caller's time replaces the one prepareSpin may have set.
		// A future time delays the spinning arc until then.
		spinStartTime = startTime;
	}

}
