package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import cn.syvofen.support.ui.R;

/**
 * Text auto-size helper of the K-widgets. When on, each measure starts from the maximum size (the
 * size last set on the host) and shrinks the text by the step, not below the minimum size, until
 * it fits the width the host is given in at most maxLines lines; then the host measures itself at
 * that size. The host is a TextView implementing AutoSizeHost.
 */
public class AutoSizeHelper {

    public final TextView host;
    public final AutoSizeHost owner;
    public boolean autoSize;
    public int maxLines = 1;
    /**
     * Sizes in pixels.
     */
    public float maxTextSize;
    public float minTextSize;
    public float step;

    public AutoSizeHelper(Context context, TextView host) {
        this.host = host;
        this.owner = (AutoSizeHost) host;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeHelper);
        autoSize = array.getBoolean(R.styleable.AutoSizeHelper_kmui_autoSizeEnabled, false);
        maxLines = array.getInt(R.styleable.AutoSizeHelper_kmui_autoSizeMaxLines, maxLines);
        maxTextSize = array.getDimension(R.styleable.AutoSizeHelper_kmui_autoSizeMaxTextSize, host.getTextSize());
        // The platform's own auto-size defaults: 12sp at least, 1px steps.
        minTextSize = array.getDimension(R.styleable.AutoSizeHelper_kmui_autoSizeMinTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        step = array.getDimension(R.styleable.AutoSizeHelper_kmui_autoSizeStep, 1f);
        array.recycle();
    }

    /**
     * Replaces the host's onMeasure.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - host.getCompoundPaddingLeft() - host.getCompoundPaddingRight();
        if (autoSize && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            CharSequence text = host.getText();
            if (host.getTransformationMethod() != null) {
                text = host.getTransformationMethod().getTransformation(text, host);
            }
            TextPaint paint = new TextPaint(host.getPaint());
            float size = maxTextSize;
            while (size > minTextSize && lineCount(text, paint, width, size) > maxLines) {
                size = Math.max(minTextSize, size - step);
            }
            // Changes nothing, and so requests no new layout, when the size is already set.
            owner.setSuperTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        owner.superMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static int lineCount(CharSequence text, TextPaint paint, int width, float size) {
        paint.setTextSize(size);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }

    /**
     * Told the host's new text size in pixels, which becomes the maximum size.
     */
    public void onTextSizeChanged(float px) {
        maxTextSize = px;
    }

    /**
     * Switched off, the text goes back to the maximum size.
     */
    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        owner.setSuperTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        host.requestLayout();
    }

    public void setMaxLine(int maxLines) {
        this.maxLines = maxLines;
        host.requestLayout();
    }
}
