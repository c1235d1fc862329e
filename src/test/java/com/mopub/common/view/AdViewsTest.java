/*
 * Checks that the custom text and image views build from an AttributeSet and render as expected,
 * using Robolectric's native graphics so pixels can be read back. Each test makes a view from
 * attrs, renders it through draw into a fresh bitmap, and then checks single pixels or the view's
 * own state. solid supplies one-colour bitmaps as image content. Several tests draw the same view
 * twice, so that a setter called or a field changed after the first layout must show on the next
 * draw.
 */
package com.mopub.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.plugin.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The ad views build from their attributes and draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewsTest {
    /**
     * Too long to fit on one or two lines at 120 px, so the ellipsizing views must cut it, while
     * the 200 px tall unlimited view keeps it whole.
     */
    private static final String LONG = "The quick brown fox jumps over the lazy dog again and again";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads arguments as attribute id, string value pairs. An odd count fails on the missing value
     * and a non-Integer id fails the cast. attrs() with no arguments gives an empty set, leaving
     * every attribute at its default.
     */
    static AttributeSet attrs(Object... idsAndValues) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            builder.addAttribute((Integer) idsAndValues[i], (String) idsAndValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * EXACTLY specs force a w by h size whatever the view's onMeasure asks for. Laying out at (0,
     * 0) makes bitmap coordinates equal view coordinates, so a test can name pixels directly.
     */
    static Bitmap draw(View view, int w, int h) {
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        // A new ARGB_8888 bitmap starts fully transparent, so any pixel the view leaves unpainted
        // reads back as 0.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 100 by 100 and opaque, since eraseColor fills every pixel with the one colour.
     */
    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void eachViewBuildsFromItsAttributesAndDraws() {
        // All three views get the same long text; only the height they are drawn at and their own
        // line limits differ.
        SingleLineTextView single = new SingleLineTextView(context, attrs(android.R.attr.text, LONG));
        FileItemTextView twoLines = new FileItemTextView(context, attrs(android.R.attr.text, LONG));
        EllipsizingTextView unlimited = new EllipsizingTextView(context, attrs(android.R.attr.text, LONG));
        draw(single, 120, 40);
        draw(twoLines, 120, 60);
        draw(unlimited, 120, 200);
        // The one-line view must report that it is ellipsized and end in three dots. The two-line
        // view, at the same 120 px width, must keep more characters than the one-line view.
        assertTrue(single.isEllipsized() && single.getText().toString().endsWith("..."));
        assertTrue(twoLines.isEllipsized() && twoLines.getText().length() > single.getText().length());
        assertEquals(LONG, unlimited.getText().toString());

        // Blurred default image, the gradient over its top.
        assertEquals(0xFF, Color.alpha(draw(new InfoBlurImageView(context, attrs()), 200, 100).getPixel(100, 80)));

        // With a 30 px radius, pixel (2, 2) lies outside the rounded clip and stays transparent.
        // The centre shows the red drawable, and (50, 1) lies within the 4 px blue border along
        // the top edge.
        RoundCornerImageView corner = new RoundCornerImageView(context, attrs(R.attr.cornerradius, "30px",
                R.attr.borderwidth, "4px", R.attr.bordercolor, "#ff0000ff"));
        corner.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap b = draw(corner, 100, 100);
        assertEquals(0, b.getPixel(2, 2));
        assertEquals(Color.RED, b.getPixel(50, 50));
        assertEquals(Color.BLUE, b.getPixel(50, 1));

        // The same shape as the previous view, set through setters instead of attributes; (1, 1)
        // must fall outside the 30 px rounding.
        RoundRectImageView rect = new RoundRectImageView(context, attrs());
        rect.setRadius(30);
        rect.setBorderWidth(4);
        rect.setBorderColor(Color.BLUE);
        rect.setImageBitmap(solid(Color.RED));
        b = draw(rect, 100, 100);
        assertEquals(0, b.getPixel(1, 1));
        assertEquals(Color.RED, b.getPixel(50, 50));
        assertEquals(Color.BLUE, b.getPixel(50, 1));

        // Built with an empty attribute set, yet the corner pixel still stays transparent, so the
        // default shape is clipped.
        RoundWithStrokeImageView stroke = new RoundWithStrokeImageView(context, attrs());
        stroke.setImageDrawable(new BitmapDrawable(context.getResources(), solid(Color.RED)));
        b = draw(stroke, 100, 100);
        assertEquals(0, b.getPixel(0, 0));
        assertEquals(Color.RED, b.getPixel(50, 50));

        // A red bar over a blue rim. At progress 0.5, the right side of the ring at (88, 50) must
        // show the bar, and the left side at (12, 50) must show only the rim.
        MaterialProgressBarCycle progress = new MaterialProgressBarCycle(context, attrs(R.attr.circleRadius, "50px",
                R.attr.barWidth, "6px", R.attr.rimWidth, "6px", R.attr.barColor1, "#ffff0000", R.attr.rimColor, "#ff0000ff"));
        progress.setInstantProgress(0.5f);
        b = draw(progress, 100, 100); // arc from the top, clockwise over the right half
        assertEquals(Color.RED, b.getPixel(88, 50));
        assertEquals(Color.BLUE, b.getPixel(12, 50));

        // With a 20 px distance and no rotation, the white frame's top edge falls on y = 20 and
        // the image shows inside it. The band above the frame is opaque, and y = 350 is left
        // unpainted.
        SplashAdView splash = new SplashAdView(context, attrs(R.attr.splash_distance, "20px",
                R.attr.splash_stroke_width, "4px", R.attr.splash_rotate, "0"));
        splash.setImageBitmap(solid(Color.RED));
        b = draw(splash, 400, 400);
        assertEquals(Color.WHITE, b.getPixel(200, 20)); // the frame's top edge
        assertEquals(Color.RED, b.getPixel(200, 100));
        assertEquals(0xFF, Color.alpha(b.getPixel(200, 10))); // blurred band behind
        assertEquals(0, b.getPixel(200, 350)); // below the band
    }

    @Test
    public void viewsBuiltInCodeOrChangedAfterLayoutDrawAsSet() {
        // Built without any attribute set, so every value comes from the code's defaults; the
        // image must still cover the centre.
        SplashAdView splash = new SplashAdView(context);
        splash.setImageBitmap(solid(Color.RED));
        assertEquals(Color.RED, draw(splash, 400, 400).getPixel(200, 200));

        RoundWithStrokeImageView stroke = new RoundWithStrokeImageView(context);
        // ColorDrawable reports -1 for its intrinsic width and height, so the view must fill its
        // bounds without a source size.
        stroke.setImageDrawable(new ColorDrawable(Color.RED)); // no intrinsic size
        assertEquals(Color.RED, draw(stroke, 100, 100).getPixel(50, 50));

        // Only requires that an 8 by 8 draw completes; nothing is asserted on the pixels.
        draw(new InfoBlurImageView(context, attrs()), 8, 8);

        // A radius of 0 leaves corner (1, 1) red. setRadius(40) after the first draw must reshape
        // the clip by the second draw.
        RoundCornerImageView corner = new RoundCornerImageView(context, attrs(R.attr.cornerradius, "0px"));
        corner.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, draw(corner, 100, 100).getPixel(1, 1));
        corner.setRadius(40);
        assertEquals(0, draw(corner, 100, 100).getPixel(1, 1));

        MaterialProgressBarCycle progress = new MaterialProgressBarCycle(context, attrs(R.attr.circleRadius, "50px",
                R.attr.barWidth, "6px", R.attr.barColor1, "#ffff0000"));
        progress.setInstantProgress(0.5f);
        // The first draw lays the arc out at a 6 px bar width, so the later width change has to
        // replace that layout.
        draw(progress, 100, 100);
        progress.setBarWidth(20); // bounds 40..60: the right half of the arc covers 50..70
        // x = 65 is inside the 20 px bar but outside a 6 px bar around the same ring, so red there
        // shows that the new width was used.
        assertEquals(Color.RED, draw(progress, 100, 100).getPixel(65, 50));
    }

    @Test
    public void roundCornerImageViewKeepsEachBottomRadiusAtItsCornerAndRedrawsOneShape() {
        // Only the bottom-right corner is rounded: (1, 98) at the bottom left stays red and (98,
        // 98) at the bottom right is cut away.
        RoundCornerImageView view = new RoundCornerImageView(context, attrs(
                R.attr.cornerradius, "0px", R.attr.right_bottom_radius, "40px"));
        view.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap b = draw(view, 100, 100);
        assertEquals(Color.RED, b.getPixel(1, 98));
        assertEquals(0, b.getPixel(98, 98));

        // A clip rectangle set directly on the field must be used on the next draw: the left half
        // is painted and the right half is left empty.
        view.clipRect = new RectF(0, 0, 50, 100);
        b = draw(view, 100, 100);
        assertEquals(Color.RED, b.getPixel(25, 50));
        assertEquals(0, b.getPixel(75, 50));

        // Drawn at 60 px, the 4 px border covers x = 56 to 59. After redrawing at 100 px, x = 58
        // must be interior red, so the border follows the new size.
        RoundCornerImageView bordered = new RoundCornerImageView(context, attrs(R.attr.cornerradius, "0px",
                R.attr.borderwidth, "4px", R.attr.bordercolor, "#ff0000ff"));
        bordered.setImageDrawable(new ColorDrawable(Color.RED));
        draw(bordered, 60, 60);
        assertEquals(Color.RED, draw(bordered, 100, 100).getPixel(58, 30));
    }

    @Test
    public void ellipsizingTellsOnlyChangesAndShowsOnlyFittingLinesOnFileItems() {
        // The associated view is hidden while the text is ellipsized and shown again once the text
        // fits.
        FileItemTextView view = new FileItemTextView(context, attrs(android.R.attr.text, LONG));
        View extra = new View(context);
        view.setAssociatedView(extra);
        List<Boolean> heard = new ArrayList<>();
        // Records every value the view passes to its listeners. The first draw gives true; the
        // longer text is still ellipsized, so no second true may arrive.
        view.addEllipsizeListener(heard::add);
        draw(view, 120, 60);
        view.setText(LONG + " and again");
        draw(view, 120, 60);
        assertEquals(List.of(true), heard);
        assertEquals(View.GONE, extra.getVisibility());

        // Short text fits, so it must give one false, stay unchanged, and bring the associated
        // view back.
        view.setText("fox");
        draw(view, 120, 60);
        assertEquals(List.of(true, false), heard);
        assertEquals("fox", view.getText().toString());
        assertEquals(View.VISIBLE, extra.getVisibility());
    }

    @Test
    public void progressWrapsPastOneTurnAndMovesTowardItsTarget() {
        // An indeterminate bar reports -1. setInstantProgress wraps 1.5 to 0.5 and clamps -1 to 0.
        MaterialProgressBarCycle bar = new MaterialProgressBarCycle(context, attrs(R.attr.progressIndeterminate, "true"));
        assertEquals(-1f, bar.getProgress(), 0f);
        bar.setInstantProgress(1.5f);
        assertEquals(0.5f, bar.getProgress(), 0f);
        bar.setInstantProgress(-1f);
        assertEquals(0f, bar.getProgress(), 0f);

        bar.setProgress(0.25f); // animated: reached over the draws, never passed
        assertEquals(0f, bar.getProgress(), 0f);
        // Moves the last update 10 s into the past, so the next draw sees enough elapsed time to
        // reach 0.25 and must stop there without passing it.
        bar.lastUpdateTime -= 10_000;
        draw(bar, 100, 100);
        assertEquals(0.25f, bar.getProgress(), 0f);
    }

    @Test
    public void roundRectImageViewDerivesItsHeightAndCropsToASquare() {
        RoundRectImageView view = new RoundRectImageView(context, attrs());
        // At a 300 px width, 300 × 0.5625 = 168.75, which gives a measured height of 169. The max
        // height of 100 then caps it.
        view.setWidthHeightRatio(0.5625f);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        assertEquals(169, view.getMeasuredHeight());
        view.setMaxViewHeight(100);
        // Without forceLayout, a second measure with unchanged specs could reuse the cached size
        // and skip the new cap.
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        assertEquals(100, view.getMeasuredHeight());

        view.setCenterCrop(true);
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wide.setPixel(50, 0, Color.GREEN);
        // A 300 by 200 bitmap crops to 200 by 200 taken from its horizontal centre, starting at x
        // = 50, so the green pixel at (50, 0) lands at (0, 0).
        Bitmap square = view.cropToSquare(wide);
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.GREEN, square.getPixel(0, 0));
    }
}
