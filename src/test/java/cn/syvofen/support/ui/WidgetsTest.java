/*
 * Each test builds widgets from Robolectric attribute sets, then lays them out, draws, touches or
 * changes their state. It reads back alpha, text size, compound padding, checked state or pixels.
 * Native graphics mode makes getPixel see real drawing, so pixel checks depend on the exact sizes
 * passed to draw. Two tests run under qualifiers, an Arabic locale and night mode, to check the
 * rules that depend on the configuration.
 */
package cn.syvofen.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syvofen.support.ui.alpha.KAlphaFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** The UI widgets, then the alpha, padding, auto-size, toggle and progress rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * At 40 px this text does not fit 300 px on one line, which the auto-size checks rely on.
     */
    private static final String LONG = "The quick brown fox jumps over the lazy dog";
    private static final int GREY = 0xFFB8B8B8; // normalIconColor
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate between an Integer attribute id and its String value. An odd count fails
     * on the missing last value, and a wrong type throws ClassCastException.
     */
    private static AttributeSet attrs(Object... idsAndValues) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            builder.addAttribute((Integer) idsAndValues[i], (String) idsAndValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * EXACTLY specs and layout at the origin make the view exactly w by h, which every pixel
     * coordinate in the tests assumes.
     */
    private static void layout(View view, int w, int h) {
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    /**
     * The bitmap starts transparent, so any pixel the view does not paint reads 0, as the corner
     * checks expect.
     */
    private static Bitmap draw(View view, int w, int h) {
        layout(view, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private BitmapDrawable solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * An AT_MOST width with an unspecified height lets an auto-sizing view shrink its text to the
     * width; the text size after measure is the fitted size.
     */
    private static float fitSize(TextView view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getTextSize();
    }

    /**
     * Events are 10 ms apart at y 10. One x gives a tap of down then up, and more give a move to
     * each later x before the up at the last.
     */
    private static void swipe(View view, float... xs) {
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xs[0], 10, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, xs[xs.length - 1], 10, 0));
    }

    /**
     * Measures compound padding at text padding 0 and then 20 and returns the left and right
     * gains, so 20 on one side and 0 on the other shows where the gap went.
     */
    private static int[] paddingGain(TextView view, IntConsumer setTextPadding) {
        setTextPadding.accept(0);
        int left = view.getCompoundPaddingLeft();
        int right = view.getCompoundPaddingRight();
        setTextPadding.accept(20);
        return new int[]{view.getCompoundPaddingLeft() - left, view.getCompoundPaddingRight() - right};
    }

    @Test
    public void widgetsBuildFromAttributesAndFollowTheirStates() {
        // Pressing sets alpha to the 0.4 fraction, and releasing restores the 1 it had before.
        KTextView pressed = new KTextView(context, attrs(R.attr.kmui_pressAlphaPercent, "0.4"));
        pressed.setPressed(true);
        assertEquals(0.4f, pressed.getAlpha(), 0f);
        pressed.setPressed(false);
        assertEquals(1f, pressed.getAlpha(), 0f);

        KTextView fitted = new KTextView(context, attrs(R.attr.kmui_autoSizeEnabled, "true",
                android.R.attr.textSize, "40px", android.R.attr.text, LONG));
        // Auto-size shrinks below 40 px so the text keeps to one line in 300 px.
        assertTrue(fitSize(fitted, 300) < 40f);
        assertEquals(1, fitted.getLineCount());

        KCheckBox box = new KCheckBox(context, attrs(android.R.attr.text, "Wi-Fi", R.attr.kmui_textPadding, "20px"));
        int padded = box.getCompoundPaddingLeft();
        box.setTextPadding(0);
        // In a left-to-right locale the 20 px text padding adds exactly 20 to the left compound
        // padding.
        assertEquals(20, padded - box.getCompoundPaddingLeft());

        KColorfulView colorful = new KColorfulView(context, attrs());
        assertEquals(1f, colorful.getAlpha(), 0f);
        colorful.setEnabled(false);
        // A disabled colourful view drops to alpha 0.2.
        assertEquals(0.2f, colorful.getAlpha(), 0f);

        // Radius 30 px on every corner except top-left at 0, so pixel (1, 1) stays red, while (98,
        // 98) lies in the rounded bottom-right corner and is clipped to transparent.
        KFrameLayout frame = new KFrameLayout(context, attrs(R.attr.kmui_radius, "30px", R.attr.kmui_topLeftRadius, "0px"));
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        frame.addView(child, new ViewGroup.LayoutParams(-1, -1));
        Bitmap b = draw(frame, 100, 100);
        assertEquals(Color.RED, b.getPixel(1, 1));
        assertEquals(0, b.getPixel(98, 98));
        assertEquals(Color.RED, b.getPixel(50, 50));

        KSwitch knob = new KSwitch(context, attrs());
        knob.performClick();
        // The switch also reports itself laid out, with no call to layout in this test.
        assertTrue(knob.isChecked() && knob.isLaidOut());
        KSwitchCompat compat = new KSwitchCompat(context, attrs());
        List<Boolean> heard = new ArrayList<>();
        // The compat listener hears the toggle once, with true.
        compat.setOnCheckedChangeListenerCompat((CompoundButton button, boolean checked) -> heard.add(checked));
        compat.toggle();
        assertTrue(compat.isChecked());
        assertEquals(List.of(true), heard);

        KToggleButton toggle = new KToggleButton(context, attrs());
        layout(toggle, 100, 40);
        // A tap with no movement turns the button on.
        swipe(toggle, 50);
        assertTrue(toggle.isChecked());

        CircleProgressBarV3 arc = new CircleProgressBarV3(context, attrs(R.attr.kmui_progress, "25",
                R.attr.kmui_stroke, "6px", R.attr.kmui_progressBarColor, "#ffff0000", R.attr.kmui_progressBgColor, "#ff0000ff"));
        b = draw(arc, 100, 100); // a quarter from the bottom, clockwise to the left
        // Progress 25 of 100 is a quarter arc, so (19, 81) on the ring is bar red, and its mirror
        // (81, 19) is background blue.
        assertEquals(Color.RED, b.getPixel(19, 81));
        assertEquals(Color.BLUE, b.getPixel(81, 19));

        KBezierCircleImageView circle = new KBezierCircleImageView(context, attrs(
                R.attr.kmui_borderWidth, "4px", R.attr.kmui_borderColor, "#ff0000ff"));
        circle.setImageDrawable(solid(Color.RED));
        b = draw(circle, 100, 100);
        assertEquals(Color.RED, b.getPixel(50, 50));
        // The 4 px border shows blue at the top edge, and the corner at (5, 5), outside the
        // circle, stays transparent.
        assertEquals(Color.BLUE, b.getPixel(50, 2));
        assertEquals(0, b.getPixel(5, 5));
    }

    @Test
    public void pressAlphaFollowsRippleEnabledStateAndOwnAlpha() {
        KButton button = new KButton(context, attrs()); // a ripple background by default
        button.setPressed(true);
        // With a ripple background, pressing keeps alpha 1 until press alpha is enabled for
        // ripples, which applies 0.5 at once while still pressed.
        assertEquals(1f, button.getAlpha(), 0f);
        button.setEnablePressAlphaWhenRipple(true);
        assertEquals(0.5f, button.getAlpha(), 0f);

        KTextView faded = new KTextView(context, attrs());
        // The press saves 0.8 as the normal alpha, so release restores 0.8, not 1.
        faded.setAlpha(0.8f);
        faded.setPressed(true);
        faded.setPressed(false);
        assertEquals(0.8f, faded.getAlpha(), 0f);

        // Inflated with enabled false, the effect starts off, so pressing keeps alpha 1.
        KTextView disabled = new KTextView(context, attrs(android.R.attr.enabled, "false"));
        disabled.setPressed(true);
        assertEquals(1f, disabled.getAlpha(), 0f);

        KFrameLayout frame = new KFrameLayout(context, attrs());
        // Disabled, pressing has no effect. Enabling while still pressed brings in 0.5, so
        // setEnabled re-evaluates the pressed state.
        frame.setEnabled(false);
        frame.setPressed(true);
        assertEquals(1f, frame.getAlpha(), 0f);
        frame.setEnabled(true);
        assertEquals(0.5f, frame.getAlpha(), 0f);

        // The attribute turns the effect off; setEnablePressAlpha(true) re-evaluates at once and
        // shows 0.5 while pressed.
        KAlphaFrameLayout layout = new KAlphaFrameLayout(context, attrs(R.attr.kmui_pressAlphaEnabled, "false"));
        layout.setPressed(true);
        assertEquals(1f, layout.getAlpha(), 0f);
        layout.setEnablePressAlpha(true);
        assertEquals(0.5f, layout.getAlpha(), 0f);
    }

    @Test
    public void autoSizeKeepsToItsLinesAndSizes() {
        KTextView fewLines = new KTextView(context, attrs(R.attr.kmui_autoSizeEnabled, "true",
                R.attr.kmui_autoSizeMaxLines, "5", android.R.attr.textSize, "40px", android.R.attr.text, LONG));
        // With five lines allowed the text fits at 40 px, so it is not shrunk.
        assertEquals(40f, fitSize(fewLines, 300), 0f);

        KCheckBox floor = new KCheckBox(context, attrs(R.attr.kmui_autoSizeEnabled, "true",
                R.attr.kmui_autoSizeMinTextSize, "30px", R.attr.kmui_autoSizeStep, "4px", android.R.attr.textSize, "40px", android.R.attr.text, LONG));
        // Stepping down by 4 px from 40 ends at the 30 px minimum, not below it; turning auto-size
        // off brings back 40.
        assertEquals(30f, fitSize(floor, 300), 0f);
        floor.setAutoSize(false);
        assertEquals(40f, fitSize(floor, 300), 0f);
    }

    @Test
    public void textPaddingGoesBesideTextOnly() {
        KCheckBox empty = new KCheckBox(context, attrs());
        int[] emptyGain = paddingGain(empty, empty::setTextPadding);
        KRadioButton radio = new KRadioButton(context, attrs(android.R.attr.text, "Wi-Fi"));
        int[] radioGain = paddingGain(radio, radio::setTextPadding);
        // Without text no gap is added at all; the radio button with text gains 20 on the left
        // only.
        assertEquals(List.of(0, 0, 20, 0), List.of(emptyGain[0], emptyGain[1], radioGain[0], radioGain[1]));
    }

    @Test
    @Config(qualifiers = "ar")
    public void textPaddingGoesRightInRightToLeftLocales() {
        KCheckBox box = new KCheckBox(context, attrs(android.R.attr.text, "Wi-Fi"));
        KRadioButton radio = new KRadioButton(context, attrs(android.R.attr.text, "Wi-Fi"));
        int[] boxGain = paddingGain(box, box::setTextPadding);
        int[] radioGain = paddingGain(radio, radio::setTextPadding);
        // Under the ar qualifier both widgets take the 20 px on the right.
        assertEquals(List.of(0, 20, 0, 20), List.of(boxGain[0], boxGain[1], radioGain[0], radioGain[1]));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeDimsAndTintsUnlessDisabledOrTintedByHand() {
        KColorfulView view = new KColorfulView(context, attrs());
        // In night mode colourful views start at 0.9, and disabling then enabling returns to 0.9,
        // not 1.
        assertEquals(0.9f, view.getAlpha(), 0f);
        view.setEnabled(false);
        view.setEnabled(true);
        assertEquals(0.9f, view.getAlpha(), 0f);

        LinearLayout parent = new LinearLayout(context);
        KColorfulImageView icon = new KColorfulImageView(context, attrs());
        assertEquals(0.9f, icon.getAlpha(), 0f);
        assertEquals(0.9f, new KColorfulLinearLayout(context, attrs()).getAlpha(), 0f);
        assertEquals(0.9f, new KColorfulRelativeLayout(context).getAlpha(), 0f);
        // With duplicated parent state, disabling the parent disables the icon and takes it to
        // 0.2.
        icon.setDuplicateParentStateEnabled(true);
        parent.addView(icon);
        parent.setEnabled(false);
        assertEquals(0.2f, icon.getAlpha(), 0f);

        KNormalImageView normal = new KNormalImageView(context, attrs());
        normal.setImageDrawable(solid(Color.RED));
        normal.setColorFilter(null);
        // Even after setColorFilter(null) the red image draws grey, so clearing the filter by hand
        // does not undo the night tint.
        assertEquals(GREY, draw(normal, 10, 10).getPixel(5, 5));

        KImageView tinted = new KImageView(context, attrs(R.attr.kmui_colorfilter_type, "color"));
        tinted.setImageDrawable(solid(Color.RED));
        tinted.refreshDrawableState();
        assertEquals(GREY, draw(tinted, 10, 10).getPixel(5, 5));
        tinted.setColorFilterType(1);
        // After setColorFilterType(1) the image draws red, untinted.
        assertEquals(Color.RED, draw(tinted, 10, 10).getPixel(5, 5));

        // A view without a drawable goes through a refresh and a type change; the check is that
        // neither throws.
        KImageView empty = new KImageView(context, attrs(R.attr.kmui_colorfilter_type, "color"));
        empty.refreshDrawableState();
        empty.setColorFilterType(3);

        KImageView dimmed = new KImageView(context, attrs(R.attr.kmui_colorfilter_type, "normal"));
        dimmed.setImageDrawable(solid(Color.RED));
        dimmed.refreshDrawableState();
        // The normal type keeps the red but draws at 0.9 alpha: 0.9 × 255 = 229.5, so 230 within
        // 1.
        assertEquals(230, Color.alpha(draw(dimmed, 10, 10).getPixel(5, 5)), 1);

        KImageView byHand = new KImageView(context, attrs(R.attr.kmui_colorfilter_type, "color"));
        byHand.setImageDrawable(solid(Color.RED));
        byHand.setImageTintList(ColorStateList.valueOf(Color.GREEN));
        byHand.refreshDrawableState();
        // A tint list set by hand wins over the night tint, so the pixel is green.
        assertEquals(Color.GREEN, draw(byHand, 10, 10).getPixel(5, 5));
    }

    @Test
    public void toggleTapsWithinTheSlopAndDragsByDirection() {
        KToggleButton toggle = new KToggleButton(context, attrs());
        layout(toggle, 100, 40);
        // A 3 px move stays within the touch slop and counts as a tap that turns the toggle on. A
        // drag right to 90 keeps it on, and a drag left to 10 turns it off.
        swipe(toggle, 50, 53);
        assertTrue(toggle.isChecked());
        swipe(toggle, 50, 90);
        assertTrue(toggle.isChecked());
        swipe(toggle, 50, 10);
        assertFalse(toggle.isChecked());
        toggle.setEnabled(false);
        // Disabled, a tap leaves it off.
        swipe(toggle, 50);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void arcProgressIsClampedToMaxAndSitsOnItsGap() {
        CircleProgressBarV3 arc = new CircleProgressBarV3(context, attrs(R.attr.kmui_progressMax, "200",
                R.attr.kmui_start_angle, "135", R.attr.kmui_stroke, "4px", R.attr.kmui_fix_arc_height, "full",
                R.attr.kmui_progressBarColor, "#ffff0000", R.attr.kmui_progressBgColor, "#ff0000ff"));
        // 300 is clamped to the max of 200, so the whole 270 degree sweep is bar red.
        arc.setProgress(300);
        Bitmap b = draw(arc, 208, 208); // radius 100, the 90 degree gap 29 px deep: moved down by it
        // The ring's top, about 4 px from the edge before the shift, now sits near 4 + 29 = 33, so
        // y 6 is transparent. The right-hand point is at x 104 + 100 − 1 = 203 and y 104 + 29 =
        // 133.
        assertEquals(0, b.getPixel(104, 6));
        assertEquals(Color.RED, b.getPixel(104, 33));
        assertEquals(Color.RED, b.getPixel(203, 133));
        // The offset takes progress from 200 to 100, half the sweep. From 135 degrees that ends at
        // the top, so the right-hand point is past the bar and shows blue.
        arc.setProgressByOffset(-100);
        b = draw(arc, 208, 208);
        assertEquals(Color.BLUE, b.getPixel(203, 133));

        CircleProgressBarV3 plain = new CircleProgressBarV3(context); // max 100, black bar
        plain.setProgress(100);
        // At full progress the bottom point of the ring is the default black.
        assertEquals(Color.BLACK, draw(plain, 100, 100).getPixel(50, 98));
    }

    @Test
    public void circleImagesFollowSizeAndImage() {
        for (KCircleImageView circle : new KCircleImageView[]{
                new KCircleImageView(context, attrs()), new KBezierCircleImageView(context, attrs())}) {
            circle.setImageDrawable(solid(Color.RED));
            // Drawing at 100 and then at 60 checks that the circle rebuilds for the new size. (53,
            // 53) is 23√2 ≈ 32.5 px from the centre, outside the 30 px radius, so it is
            // transparent. The new drawable must then replace the old one's pixels.
            draw(circle, 100, 100);
            Bitmap b = draw(circle, 60, 60);
            assertEquals(Color.RED, b.getPixel(30, 30));
            assertEquals(0, b.getPixel(53, 53));
            circle.setImageDrawable(solid(Color.BLUE));
            assertEquals(Color.BLUE, draw(circle, 60, 60).getPixel(30, 30));
        }
    }
}
