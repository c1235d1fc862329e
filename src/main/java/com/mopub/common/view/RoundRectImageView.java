/*
 * Shows a bitmap as a rounded-corner image with an optional stroked border and an optional height
 * derived from the width. setImageBitmap crops the bitmap to a centered square when asked and
 * wraps it in a RoundedBitmapDrawable whose radius is fixed at that moment, so radius and border
 * width must be set before the bitmap. onDraw lets ImageView draw that drawable, then strokes the
 * border in the padding band. onMeasure replaces the height spec when a ratio is set.
 */
package com.mopub.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mopub.common.v4.graphics.RoundedBitmapDrawable;
import com.mopub.common.v4.graphics.RoundedBitmapDrawableFactory;

public class RoundRectImageView extends ImageView {
    /**
     * Radius
     */
    public float radius;
    /**
     * Border width
     */
    public float borderWidth;
    /**
     * Border color
     */
    public int borderColor;
    /**
     * Rect to draw round rect rect border
     */
    public RectF rect = new RectF();
    public Paint mpBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean centerCrop;
    /**
     * Content height divided by content width; 0 leaves the parent's height spec untouched.
     */
    public float widthHeightRatio;
    public final PaintFlagsDrawFilter mpPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Upper bound in pixels on the ratio-derived height; 0 means no limit.
     */
    public int maxViewHeight;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the input unchanged unless centerCrop is on and the sides differ; otherwise cuts the
     * largest centered square. For 300 by 200 the crop starts at x 50 and is 200 by 200; for 200
     * by 300 it starts at y 50.
     */
    public final Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else if (bitmap.getWidth() == bitmap.getHeight()) {
            return bitmap;
        } else if (!centerCrop) {
            return bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int startX = 0;
            int startY = 0;
            if (width > height) {
                startX = (width - height) / 2;
                width = height;
            } else {
                startY = (height - width) / 2;
            }

            return Bitmap.createBitmap(bitmap, startX, startY, width, width);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), cropToSquare(bitmap));
        // The image radius is reduced by the full border width so the image fits inside the
        // stroke, whose centerline uses radius minus half the width.
        dr.setCornerRadius(radius - borderWidth);
        dr.setAntiAlias(true);
        setImageDrawable(dr);
    }

    public void setRadius(float radius) {
        // Not applied to a drawable already set; it takes effect at the next setImageBitmap and at
        // the next border draw.
        this.radius = radius;
    }

    public void setBorderWidth(float borderWidth) {
        // Padding equal to the border width insets the image, leaving a band that the stroke drawn
        // in onDraw fills.
        setPadding((int) borderWidth, (int) borderWidth, (int) borderWidth, (int) borderWidth);
        this.borderWidth = borderWidth;
    }

    /**
     * Leaves padding unchanged; onDraw still places the border relative to whatever padding is
     * set.
     */
    public void setBorderWidthWithoutPadding(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderColorResId(int colorResId) {
        setBorderColor(getContext().getResources().getColor(colorResId));
    }

    public void setCornerType(int type) {
    }

    public void setMaxViewHeight(int maxViewHeight) {
        this.maxViewHeight = maxViewHeight;
    }

    /**
     * If set, the image view will be fit to square by width.
     */
    public void setCenterCrop(boolean centerCrop) {
        // Read only when setImageBitmap runs, so it affects only bitmaps set afterwards.
        this.centerCrop = centerCrop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The edges sit half a stroke outside the padded content, so a centered stroke fills the
        // padding band. For example, width 4 with padding 4 puts the edge at 2, and the stroke
        // covers 0 to 4. The canvas is already translated with the view.
        float ltx = getPaddingLeft() - borderWidth / 2;
        float lty = getPaddingTop() - borderWidth / 2;
        float rbx = (measuredWidth - getPaddingRight()) + borderWidth / 2;
        float rby = (measuredHeight - getPaddingBottom()) + borderWidth / 2;
        rect.set(ltx, lty, rbx, rby);

        canvas.setDrawFilter(mpPaintFlagsDrawFilter);
        // A zero color is fully transparent, so it counts as no border, as does a width of 0.
        if (borderWidth > 0 && borderColor != 0) {
            mpBorderPaint.setStyle(Paint.Style.STROKE);
            mpBorderPaint.setColor(borderColor);
            mpBorderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(rect, radius - borderWidth / 2, radius - borderWidth / 2, mpBorderPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthHeightRatio != 0) {
            int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // With a 400 pixel width spec, no padding and ratio 0.5625 the product is 225; adding
            // 0.5 before the cast rounds to nearest rather than down.
            int contentHeight = (int) (contentWidth * widthHeightRatio + 0.5f);
            if (maxViewHeight != 0) {
                if (contentHeight > maxViewHeight) {
                    contentHeight = maxViewHeight;
                }
            }
            // The height is forced to exactly the derived value, whatever the parent allowed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWidthHeightRatio(float widthHeightRatio) {
        this.widthHeightRatio = widthHeightRatio;
    }
}
