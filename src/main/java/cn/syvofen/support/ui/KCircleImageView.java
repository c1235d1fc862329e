package cn.syvofen.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that draws its image centre-cropped into the largest circle that fits the view, with
 * an optional border ring (kmui_borderColor, kmui_borderWidth) around it. The circles are computed
 * whenever the size or the image changes, and updateBezierPaths is called then; onDraw draws them
 * through drawBezierPaths, which subclasses may draw as paths instead.
 */
public class KCircleImageView extends ImageView {

    /**
     * Null while the ImageView constructor runs, which may already set an image.
     */
    public Paint bitmapPaint;
    public Paint borderPaint;
    public int borderWidth;
    public int borderColor;
    /**
     * Radius of the image circle, and of the middle of the border ring.
     */
    public float drawableRadius;
    public float borderRadius;

    public KCircleImageView(Context context) {
        this(context, null);
    }

    public KCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KCircleImageView, defStyleAttr, 0);
        borderWidth = array.getDimensionPixelSize(R.styleable.KCircleImageView_kmui_borderWidth, 0);
        borderColor = array.getColor(R.styleable.KCircleImageView_kmui_borderColor, Color.BLACK);
        array.recycle();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setup();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    /**
     * Sets the shader and the radii for the current image and size, then updates the paths.
     */
    public final void setup() {
        if (bitmapPaint == null || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = toBitmap(getDrawable());
        int size = Math.min(getWidth(), getHeight());
        borderRadius = (size - borderWidth) / 2f;
        drawableRadius = size / 2f - borderWidth;
        float scale = Math.max(2 * drawableRadius / bitmap.getWidth(), 2 * drawableRadius / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Same integer centre as the circles are drawn around.
        matrix.postTranslate(getWidth() / 2 - bitmap.getWidth() * scale / 2, getHeight() / 2 - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        updateBezierPaths();
        invalidate();
    }

    /**
     * The drawable as a bitmap: its own when it is a BitmapDrawable, else drawn at its intrinsic
     * size (the view's size when it has none).
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        drawBezierPaths(canvas);
    }

    /**
     * Draws the image circle and, with a border width, the border ring.
     */
    public void drawBezierPaths(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawableRadius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    /**
     * Called after the radii change; nothing to do for plain circles.
     */
    public void updateBezierPaths() {
    }
}
