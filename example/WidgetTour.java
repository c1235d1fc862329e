/*
 * Runs the widget part of the example in the activity left by the host steps. run stores that
 * activity and a full-size frame in static fields, then calls each section in a fixed order. Every
 * section builds a widget from a Robolectric attribute set made by attrs, puts it alone in the
 * frame at an exact size with lay, changes its state, and reads fields, getters or pixels of a
 * bitmap from draw before printing a line with p. run must come first because the sections use its
 * static fields, and hotSpot needs the host delegate already installed to look up the "tag_map"
 * id. nightAndDisabled changes Robolectric's qualifiers and restores them before returning.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.mopub.bridge.AdBridge;
import com.mopub.common.util.RealClickUtils;
import com.mopub.common.view.EllipsizingTextView;
import com.mopub.common.view.FileItemTextView;
import com.mopub.common.view.InfoBlurImageView;
import com.mopub.common.view.MaterialProgressBarCycle;
import com.mopub.common.view.RoundCornerImageView;
import com.mopub.common.view.RoundRectImageView;
import com.mopub.common.view.RoundWithStrokeImageView;
import com.mopub.common.view.SingleLineTextView;
import com.mopub.common.view.SplashAdView;
import com.mopub.common.view.TrackHotSpotPositionLayout;

import cn.syvofen.support.ui.CircleProgressBarV3;
import cn.syvofen.support.ui.KBezierCircleImageView;
import cn.syvofen.support.ui.KButton;
import cn.syvofen.support.ui.KCheckBox;
import cn.syvofen.support.ui.KCircleImageView;
import cn.syvofen.support.ui.KColorfulImageView;
import cn.syvofen.support.ui.KColorfulLinearLayout;
import cn.syvofen.support.ui.KColorfulRelativeLayout;
import cn.syvofen.support.ui.KColorfulView;
import cn.syvofen.support.ui.KFrameLayout;
import cn.syvofen.support.ui.KImageView;
import cn.syvofen.support.ui.KNormalImageView;
import cn.syvofen.support.ui.KRadioButton;
import cn.syvofen.support.ui.KSwitch;
import cn.syvofen.support.ui.KSwitchCompat;
import cn.syvofen.support.ui.KTextView;
import cn.syvofen.support.ui.KToggleButton;
import cn.syvofen.support.ui.R;
import cn.syvofen.support.ui.alpha.KAlphaFrameLayout;
import cn.syvofen.support.ui.alpha.KAlphaLinearLayout;
import cn.syvofen.support.ui.alpha.KAlphaRelativeLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Step 5 of the host example: builds each ad view of com.mopub.common.view and each widget of
 * cn.syvofen.support.ui in the Activity from an attribute set, lays it out at an exact size, drives
 * its states and draws it, printing one line per widget or state with what it reports.
 */
public final class WidgetTour {
    /**
     * Shared by the text views laid out 200px wide, so each can be compared on the same
     * overflowing text.
     */
    private static final String LONG_TEXT = "An ad title long enough to need more lines than the view allows it to show";
    /**
     * Set by run; every section uses it as the context for new widgets.
     */
    private static Activity act;
    /**
     * The frame that lay puts each widget into; it holds one widget at a time.
     */
    private static FrameLayout root;

    /**
     * hotSpot alone throws a checked exception, from its Thread.sleep calls, so it is wrapped in
     * IllegalStateException. The other sections run in the order shown, and all of them before
     * nightAndDisabled run under the original qualifiers.
     */
    public static void run(Activity activity) {
        act = activity;
        root = new FrameLayout(activity);
        // The frame is added over whatever content the activity already has and fills the window.
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            hotSpot();
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
        adViews();
        pressAlpha();
        textSizeAndPadding();
        toggles();
        drawnWidgets();
        nightAndDisabled();
    }

    /** Taps on the inflated native ad item; the layout reports valid taps and the close-area hit. */
    private static void hotSpot() throws Throwable {
        // Inflated with root to supply its layout parameters but not attached; lay attaches it.
        TrackHotSpotPositionLayout ad = (TrackHotSpotPositionLayout) LayoutInflater.from(act)
                .inflate(com.mopub.plugin.lib.R.layout.public_mopub_native_ad_item, root, false);
        ad.setOnClickListener(v -> { }); // the click area the renderer binds, so a tap is handled
        // At 540x400 the first body tap at (270,300) is horizontally centred and 100px above the
        // bottom edge.
        lay(ad, 540, 400);
        View close = ad.findViewById(com.mopub.plugin.lib.R.id.native_ad_choice_container);
        // The close widget's own bounds are moved into the ad's coordinates, so r tells where taps
        // near it must land.
        Rect r = new Rect(0, 0, close.getWidth(), close.getHeight());
        ad.offsetDescendantRectToMyCoords(close, r);
        // gap is the band width RealClickUtils gives for this adSpace. The taps below land half
        // the gap and gap + 4 px to the left of the close widget, so with a gap of 20 they are 10
        // px and 24 px away.
        int gap = RealClickUtils.getGap(ad.adSpace);
        p("5 TrackHotSpotPositionLayout adSpace=" + ad.adSpace + " size=" + ad.getWidth() + "x" + ad.getHeight()
                + " closeWidget " + close.getWidth() + "x" + close.getHeight() +  " at (" + r.left + "," + r.top + ") storeWidget=root:"
                + (ad.storeWidgetView == ad) + " realClick=" + RealClickUtils.isEnabled() + " gap=" + gap);
        tap(ad, 270, 300, 0, 0, "tap (270,300) in the body");
        tap(ad, r.left - gap / 2f, r.top + 2, 0, 0, "tap " + (gap / 2) + "px left of the close widget");
        tap(ad, r.centerX(), r.centerY(), 0, 0, "tap on the close widget");
        tap(ad, r.left - gap - 4, r.top + 2, 0, 0, "tap " + (gap + 4) + "px left of the close widget");
        // A drag ends 120 px to the right of where it started; a hold keeps the press down 800 ms
        // before the release.
        tap(ad, 100, 100, 120, 0, "drag 120px from (100,100)");
        tap(ad, 100, 100, 0, 800, "press held 800ms at (100,100)");
        // A TreeMap sorts the extras by key, so the line prints in a stable order.
        p("  getExtras " + new java.util.TreeMap<>(ad.getExtras()));
    }

    private static void tap(TrackHotSpotPositionLayout ad, float x, float y, float dx, long holdMs, String what) throws Throwable {
        // A tap counts as valid only if it adds a "KStatAgent" log entry; the count taken before
        // the tap is the baseline.
        int before = ShadowLog.getLogsForTag("KStatAgent").size();
        long t = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(holdMs); // the layout times a press by the wall clock
        // The release time is read after the sleep, and the release point is shifted by dx, so one
        // helper covers taps, drags and long presses.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KStatAgent");
        if (logs.size() == before) {
            p("  " + what + ": not a valid tap, nothing reported");
            return;
        }
        // The store widget's tag map is read under the id the host delegate gives for "tag_map";
        // with no map, closeArea prints as null.
        Map<?, ?> tagMap = (Map<?, ?>) ad.storeWidgetView.getTag(AdBridge.getHostDelegate().findIdByName("tag_map"));
        p("  " + what + ": KStatAgent " + logs.get(logs.size() - 1).msg + " closeArea=" + (tagMap == null ? null : tagMap.get("closeArea")));
    }

    /** The ad views of com.mopub.common.view, built from their attributes and drawn. */
    private static void adViews() {
        // Attribute values are given as strings, as in an XML layout: "px" for dimensions and bare
        // numbers for the rest.
        SplashAdView splash = new SplashAdView(act, attrs(com.mopub.plugin.lib.R.attr.splash_distance, "30px",
                com.mopub.plugin.lib.R.attr.splash_radius, "4", com.mopub.plugin.lib.R.attr.splash_rotate, "6",
                com.mopub.plugin.lib.R.attr.splash_stroke_width, "3px"));
        lay(splash, 400, 500);
        // The probes of the 400x500 view are the centre at (200,120), the left edge at (2,200) and
        // a point near the bottom at (200,490), read first with no image and then with a 64x36 red
        // one.
        Bitmap b = draw(splash);
        p("6 SplashAdView distance=" + splash.distance + " radius=" + splash.radius + " rotate=" + splash.rotate
                + " stroke=" + splash.strokeWidth + " frame=" + splash.circleWidth + "x" + splash.circleHeight
                + " default image: centre " + px(b, 200, 120) + " blurred band " + px(b, 2, 200) + " below band " + px(b, 200, 490));
        splash.setImageBitmap(solid(Color.RED, 64, 36));
        b = draw(splash);
        p("6 SplashAdView red image: centre " + px(b, 200, 120) + " frame edge " + px(b, 40, 31) + " blurred band " + px(b, 2, 200));

        MaterialProgressBarCycle cycle = new MaterialProgressBarCycle(act, attrs(com.mopub.plugin.lib.R.attr.circleRadius, "50px",
                com.mopub.plugin.lib.R.attr.barWidth, "8px", com.mopub.plugin.lib.R.attr.rimWidth, "8px",
                com.mopub.plugin.lib.R.attr.barColor1, "#FFFF0000", com.mopub.plugin.lib.R.attr.rimColor, "#FF00FF00",
                com.mopub.plugin.lib.R.attr.progressIndeterminate, "false"));
        lay(cycle, 100, 100);
        // The bar and rim are sampled on the circle at -45 and 135 degrees, where 0 is right and
        // 90 is down; cr is half the width of the circle bounds.
        cycle.setInstantProgress(0.25f);
        b = draw(cycle);
        float cr = cycle.getCircleBounds().width() / 2;
        p("6 MaterialProgressBarCycle circleRadius=" + cycle.getCircleRadius() + " barWidth=" + cycle.getBarWidth() + " bounds="
                + cycle.getCircleBounds().toShortString() + " spinning=" + cycle.isSpinning() + " setInstantProgress(0.25): progress="
                + cycle.getProgress() + " bar at -45deg " + arc(b, 50, 50, cr, -45) + " rim at 135deg " + arc(b, 50, 50, cr, 135));
        cycle.spin();
        // A second bar built with no attribute set shows the defaults; it is never laid out.
        MaterialProgressBarCycle styled = new MaterialProgressBarCycle(act, null);
        p("6 MaterialProgressBarCycle spin(): spinning=" + cycle.isSpinning() + " progress=" + cycle.getProgress()
                + "; default style: spinning=" + styled.isSpinning() + " barColors=" + styled.getBarColors().size()
                + " circleRadius=" + styled.getCircleRadius());

        // The general corner radius is 20px and the top-left corner is set to 0px, so the probes
        // at (0,0) and (99,0) compare the two top corners; the probe at (50,1) lies inside the 4px
        // border.
        RoundCornerImageView corner = new RoundCornerImageView(act, attrs(com.mopub.plugin.lib.R.attr.cornerradius, "20px",
                com.mopub.plugin.lib.R.attr.left_top_radius, "0px", com.mopub.plugin.lib.R.attr.borderwidth, "4px",
                com.mopub.plugin.lib.R.attr.bordercolor, "#FF0000FF"));
        corner.setImageDrawable(new ColorDrawable(Color.RED));
        lay(corner, 100, 100);
        b = draw(corner);
        p("6 RoundCornerImageView radii lt=" + corner.leftTopRadius + " rt=" + corner.rightTopRadius + " border=" + corner.borderWidth
                + ": centre " + px(b, 50, 50) + " border " + px(b, 50, 1) + " top-left corner " + px(b, 0, 0) + " top-right corner " + px(b, 99, 0));

        RoundRectImageView rect = new RoundRectImageView(act, attrs(android.R.attr.scaleType, "fitXY"));
        rect.setRadius(20);
        rect.setBorderWidth(4);
        rect.setBorderColor(Color.BLUE);
        rect.setCenterCrop(true);
        // The printed size shows the height the view ends up with at width 200 after lay's exact
        // 200x400 measure; the 300x200 red bitmap is set with centre crop.
        rect.setWidthHeightRatio(0.5f);
        rect.setImageBitmap(solid(Color.RED, 300, 200));
        lay(rect, 200, 400);
        b = draw(rect);
        p("6 RoundRectImageView ratio 0.5 at width 200: size=" + rect.getWidth() + "x" + rect.getHeight() + " image "
                + rect.getDrawable().getIntrinsicWidth() + "x" + rect.getDrawable().getIntrinsicHeight() + " (300x200 cropped) padding="
                + rect.getPaddingLeft() + ": centre " + px(b, 100, 48) + " border " + px(b, 100, 1) + " corner " + px(b, 0, 0));

        // An empty attribute set leaves every attribute at its default.
        RoundWithStrokeImageView stroke = new RoundWithStrokeImageView(act, attrs());
        stroke.setImageBitmap(solid(Color.RED, 50, 50));
        lay(stroke, 100, 100);
        b = draw(stroke);
        p("6 RoundWithStrokeImageView radius=" + stroke.cornerRadius + " scaleType=" + stroke.getScaleType() + " stroke "
                + String.format("#%08X", stroke.strokePaint.getColor()) + ": centre " + px(b, 50, 50) + " edge " + px(b, 50, 0) + " corner " + px(b, 0, 0));

        InfoBlurImageView blur = new InfoBlurImageView(act, attrs());
        blur.setImageBitmap(solid(Color.RED, 100, 100));
        lay(blur, 200, 100);
        b = draw(blur);
        // In the 200x100 view, (100,80) samples the lower image area and (100,10) the top, where
        // the gradient is drawn.
        p("6 InfoBlurImageView gradientRatio=" + blur.gradientRatio + ": blurred image " + px(b, 100, 80) + " under the gradient " + px(b, 100, 10));

        // Both text views get 20px text and the same long text; this first one is limited to two
        // lines.
        EllipsizingTextView ellipsizing = new EllipsizingTextView(act, attrs(android.R.attr.textSize, "20px"));
        ellipsizing.setMaxLines(2);
        ellipsizing.setText(LONG_TEXT);
        lay(ellipsizing, 200, 200);
        draw(ellipsizing);
        p("6 EllipsizingTextView maxLines=" + ellipsizing.getMaxLines() + " ellipsized=" + ellipsizing.isEllipsized() + " text=\"" + ellipsizing.getText() + "\"");
        SingleLineTextView single = new SingleLineTextView(act, attrs(android.R.attr.textSize, "20px"));
        single.setText(LONG_TEXT);
        lay(single, 200, 100);
        draw(single);
        p("6 SingleLineTextView maxLines=" + single.getMaxLines() + " ellipsized=" + single.isEllipsized() + " text=\"" + single.getText() + "\"");
        FileItemTextView file = new FileItemTextView(act, attrs(android.R.attr.textSize, "20px"));
        View badge = new View(act);
        // The badge is a plain view tied to the text view. Its visibility is read after laying out
        // a short text and then the long one; the second lay does not re-add the view, it only
        // forces a new layout.
        file.setAssociatedView(badge);
        file.setText("Short");
        lay(file, 200, 100);
        String shortText = "lines=" + file.getLineCount() + " badge visible=" + (badge.getVisibility() == View.VISIBLE);
        file.setText(LONG_TEXT);
        lay(file, 200, 100);
        String longText = "lines=" + file.getLineCount() + " badge visible=" + (badge.getVisibility() == View.VISIBLE);
        draw(file);
        p("6 FileItemTextView maxLines=" + file.getMaxLines() + ": short text " + shortText + "; long text " + longText
                + " drawn as \"" + file.getText() + "\"");
    }

    /** Press alpha of the widgets and layouts, from their AlphaHelper attributes. */
    private static void pressAlpha() {
        KButton button = new KButton(act, attrs(R.attr.kmui_pressAlphaPercent, "0.3"));
        button.setText("OK");
        lay(button, 200, 80);
        // The ripple reading is taken before setEnablePressAlphaWhenRipple(true), so the two
        // readings can be compared.
        String ripple = pressed(button);
        button.setEnablePressAlphaWhenRipple(true);
        p("7 KButton percent 0.3, ripple background: " + ripple + "; setEnablePressAlphaWhenRipple(true): " + pressed(button));
        KTextView text = new KTextView(act, attrs());
        lay(text, 200, 80);
        // Each KTextView variant is laid out in turn, and lay drops the previous one from the
        // frame.
        p("7 KTextView default: " + pressed(text) + "; kmui_pressAlphaEnabled=false: " + pressed(lay(new KTextView(act,
                attrs(R.attr.kmui_pressAlphaEnabled, "false")), 200, 80)) + "; android:enabled=false: "
                + pressed(lay(new KTextView(act, attrs(android.R.attr.enabled, "false")), 200, 80)));
        p("7 KImageView percent 0.6: " + pressedThenDisabled(lay(new KImageView(act, attrs(R.attr.kmui_pressAlphaPercent, "0.6")), 50, 50)));
        p("7 KFrameLayout default: " + pressedThenDisabled(lay(new KFrameLayout(act, attrs()), 100, 100)));
        p("7 KAlphaFrameLayout percent 0.4: " + pressed(lay(new KAlphaFrameLayout(act, attrs(R.attr.kmui_pressAlphaPercent, "0.4")), 100, 100))
                + "; KAlphaLinearLayout: " + pressed(lay(new KAlphaLinearLayout(act, attrs(R.attr.kmui_pressAlphaPercent, "0.4")), 100, 100))
                + "; KAlphaRelativeLayout: " + pressed(lay(new KAlphaRelativeLayout(act, attrs(R.attr.kmui_pressAlphaPercent, "0.4")), 100, 100)));
    }

    private static String pressedThenDisabled(View v) {
        String enabled = pressed(v);
        // The view stays disabled afterwards.
        v.setEnabled(false);
        return enabled + "; disabled: " + pressed(v);
    }

    private static String pressed(View v) {
        // Reads alpha while pressed and after release; a view that ignores the press shows the
        // same value twice.
        v.setPressed(true);
        float down = v.getAlpha();
        v.setPressed(false);
        return "pressed alpha=" + down + " released alpha=" + v.getAlpha();
    }

    /** Auto-size text and the check box and radio button text padding. */
    private static void textSizeAndPadding() {
        // Auto-size starts from 40px text; each step re-lays the view at 300x100 before reading
        // textSize and the line count.
        KTextView text = new KTextView(act, attrs(R.attr.kmui_autoSizeEnabled, "true", android.R.attr.textSize, "40px"));
        text.setText("Auto-sized text in one line");
        lay(text, 300, 100);
        p("7 KTextView auto-size 40px, 1 line, width 300: textSize=" + text.getTextSize() + " lines=" + text.getLineCount());
        text.setMaxLine(3);
        lay(text, 300, 100);
        p("7 KTextView setMaxLine(3): textSize=" + text.getTextSize() + " lines=" + text.getLineCount());
        text.setMaxLine(1);
        // Setting 30px while auto-size is on, then turning auto-size off, shows the size auto-size
        // left and the size the view keeps without it.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        lay(text, 300, 100);
        float shrunk = text.getTextSize();
        text.setAutoSize(false);
        lay(text, 300, 100);
        p("7 KTextView setTextSize(30px), 1 line: textSize=" + shrunk + "; setAutoSize(false): textSize=" + text.getTextSize() + " lines=" + text.getLineCount());
        // The button's auto-size has a 24px minimum.
        KButton button = new KButton(act, attrs(R.attr.kmui_autoSizeEnabled, "true", R.attr.kmui_autoSizeMinTextSize, "24px",
                android.R.attr.textSize, "40px"));
        button.setText("Auto-sized button text");
        lay(button, 300, 100);
        p("7 KButton auto-size 40px, min 24px, width 300: textSize=" + button.getTextSize());

        KCheckBox check = new KCheckBox(act);
        check.setText("Check");
        lay(check, 200, 60);
        // The box width is the button drawable's intrinsic width, to compare with
        // compoundPaddingLeft.
        int box = check.getButtonDrawable().getIntrinsicWidth();
        String dflt = "textPadding=" + check.textPadding + " compoundPaddingLeft=" + check.getCompoundPaddingLeft();
        check.performClick();
        KCheckBox padded = new KCheckBox(act, attrs(R.attr.kmui_textPadding, "20px"));
        padded.setText("Check");
        lay(padded, 200, 60);
        String attr = "textPadding=" + padded.textPadding + " compoundPaddingLeft=" + padded.getCompoundPaddingLeft();
        // The padding is read again with empty text but no new layout.
        padded.setText("");
        p("7 KCheckBox box " + box + "px, default " + dflt + " checked after tap=" + check.isChecked() + "; kmui_textPadding=20px "
                + attr + "; empty text compoundPaddingLeft=" + padded.getCompoundPaddingLeft());
        KRadioButton radio = new KRadioButton(act, attrs(R.attr.kmui_textPadding, "12px"));
        radio.setText("Radio");
        lay(radio, 200, 60);
        // The radio button is tapped twice, and its state is read after each tap.
        radio.performClick();
        boolean first = radio.isChecked();
        radio.performClick();
        p("7 KRadioButton box " + radio.getButtonDrawable().getIntrinsicWidth() + "px, kmui_textPadding=12px textPadding=" + radio.textPadding
                + " compoundPaddingLeft=" + radio.getCompoundPaddingLeft() + " checked after tap=" + first + " after second tap=" + radio.isChecked());
    }

    /** Switch, switch compat, and the toggle button by tap and drag. */
    private static void toggles() {
        KSwitch sw = new KSwitch(act);
        // isLaidOut is read before any lay; the switch is then clicked without ever being laid
        // out.
        boolean laidOut = sw.isLaidOut();
        sw.performClick();
        p("7 KSwitch before layout isLaidOut=" + laidOut + "; after a click checked=" + sw.isChecked() + " isLaidOut=" + sw.isLaidOut());

        KSwitchCompat compat = new KSwitchCompat(act, attrs());
        StringBuilder heard = new StringBuilder();
        // The listener records the reporting view's class and state, so the line shows which view
        // sent each change.
        compat.setOnCheckedChangeListenerCompat((CompoundButton v, boolean checked) -> heard.append(v.getClass().getSimpleName()).append('=').append(checked).append(' '));
        compat.setChecked(true);
        boolean checked = compat.isChecked();
        compat.toggle();
        p("7 KSwitchCompat inner " + compat.getButton().getClass().getSimpleName() + ": setChecked(true) checked=" + checked
                + ", toggle() checked=" + compat.isChecked() + ", listener heard " + heard.toString().trim());

        KToggleButton toggle = new KToggleButton(act, attrs(android.R.attr.textOn, "ON", android.R.attr.textOff, "OFF"));
        lay(toggle, 200, 80);
        // String concatenation runs the gestures left to right: two taps at x=100, a drag from 40
        // to 120, and a drag from 160 to 80, each followed by a reading of the text.
        String line = "7 KToggleButton start " + toggle.getText() + ", tap " + gesture(toggle, 100, 0) + ", tap " + gesture(toggle, 100, 0)
                + ", drag right " + gesture(toggle, 40, 80) + ", drag left " + gesture(toggle, 160, -80);
        // A last tap on the disabled button shows whether disabling stops the change.
        toggle.setEnabled(false);
        p(line + ", disabled tap " + gesture(toggle, 100, 0));
    }

    /** A tap at x, or a horizontal drag by dx; returns the toggle's text after it. */
    private static CharSequence gesture(KToggleButton v, float x, float dx) {
        long t = SystemClock.uptimeMillis();
        // y is 40, the middle of the 80px height the toggle is laid out at. A drag sends moves at
        // half and at the full dx, 20 ms and 40 ms after the down, and the up comes at 50 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 40, 0));
        if (dx != 0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, 40, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, 40, 0));
        return v.getText();
    }

    /** Rounded frame, arc progress and the circle images, read from the drawn bitmaps. */
    private static void drawnWidgets() {
        // Every corner gets 20px except the top-left, which is 0px; the probes at (0,0), (99,0)
        // and (99,99) compare the corners.
        KFrameLayout frame = new KFrameLayout(act, attrs(R.attr.kmui_radius, "20px", R.attr.kmui_topLeftRadius, "0px"));
        View child = new View(act);
        child.setBackgroundColor(Color.RED);
        // The red child fills the frame, so any clipping of the corners shows in the pixels.
        frame.addView(child, new FrameLayout.LayoutParams(100, 100));
        lay(frame, 100, 100);
        Bitmap b = draw(frame);
        p("7 KFrameLayout kmui_radius=20px kmui_topLeftRadius=0px, red child: centre " + px(b, 50, 50) + " top-left " + px(b, 0, 0)
                + " top-right " + px(b, 99, 0) + " bottom-right " + px(b, 99, 99));

        // Sets max 200 and progress 30, a start at 135 degrees, a 10px stroke, and red progress on
        // a green background.
        CircleProgressBarV3 bar = new CircleProgressBarV3(act, attrs(R.attr.kmui_progressMax, "200", R.attr.kmui_progress, "30",
                R.attr.kmui_start_angle, "135", R.attr.kmui_stroke, "10px", R.attr.kmui_progressBarColor, "#FFFF0000",
                R.attr.kmui_progressBgColor, "#FF00FF00"));
        StringBuilder started = new StringBuilder();
        bar.setOnProgressChange(() -> started.append("onStart"));
        lay(bar, 120, 120);
        // Runs the main-looper tasks posted during layout, so the start listener has had its
        // chance before the line is printed.
        shadowOf(Looper.getMainLooper()).idle();
        b = draw(bar);
        // The centre and radius are taken from arcRect once and reused for the later draws, since
        // the bar is not laid out again.
        float cx = bar.arcRect.centerX();
        float cy = bar.arcRect.centerY();
        float r = bar.arcRect.width() / 2;
        // The samples at 150 and 270 degrees lie past the 135-degree start, and 90 degrees is
        // printed as the gap.
        p("7 CircleProgressBarV3 max=" + bar.max + " progress=" + bar.progress + " percent=" + bar.progressPercent + " start=" + bar.startAngle
                + " sweep=" + bar.sweepAngle + " radius=" + bar.radius + " arcHeight=" + bar.getArcHeight() + " listener " + started
                + ": at 150deg " + arc(b, cx, cy, r, 150) + " at 270deg " + arc(b, cx, cy, r, 270) + " at 90deg (gap) " + arc(b, cx, cy, r, 90));
        // 300 is above the maximum of 200; the printed progress and percent show the value the bar
        // keeps.
        bar.setProgress(300);
        b = draw(bar);
        String full = "progress=" + bar.progress + " percent=" + bar.progressPercent + " at 270deg " + arc(b, cx, cy, r, 270);
        // The offset is applied to the progress the previous call left.
        bar.setProgressByOffset(-100);
        b = draw(bar);
        p("7 CircleProgressBarV3 setProgress(300): " + full + "; setProgressByOffset(-100): progress=" + bar.progress
                + " percent=" + bar.progressPercent + " at 250deg " + arc(b, cx, cy, r, 250) + " at 300deg " + arc(b, cx, cy, r, 300));

        // Both classes get the same border and a 50x80 bitmap, so the non-square image shows how
        // each fits it into the 100x100 view.
        for (KCircleImageView circle : new KCircleImageView[] {
                new KCircleImageView(act, attrs(R.attr.kmui_borderWidth, "4px", R.attr.kmui_borderColor, "#FF0000FF")),
                new KBezierCircleImageView(act, attrs(R.attr.kmui_borderWidth, "4px", R.attr.kmui_borderColor, "#FF0000FF"))}) {
            circle.setImageBitmap(solid(Color.RED, 50, 80));
            lay(circle, 100, 100);
            b = draw(circle);
            // Only the bezier subclass has the two paths, printed as whether each was built.
            String paths = circle instanceof KBezierCircleImageView ? " bezierPath=" + (((KBezierCircleImageView) circle).bezierPath != null)
                    + " borderPath=" + (((KBezierCircleImageView) circle).borderPath != null) : "";
            p("7 " + circle.getClass().getSimpleName() + " border 4px: drawableRadius=" + circle.drawableRadius + " borderRadius="
                    + circle.borderRadius + paths + ": centre " + px(b, 50, 50) + " border " + px(b, 50, 1) + " corner " + px(b, 2, 2));
        }
    }

    /** Alpha and tint by enabled state and night mode (read when the widget is built). */
    private static void nightAndDisabled() {
        // The qualifiers are saved first and restored last, so code after this section sees the
        // configuration it started with.
        String saved = RuntimeEnvironment.getQualifiers();
        colorful("day");
        // "+night" adds night mode to the current qualifiers; "+sw600dp" below then adds a width
        // qualifier on top of night.
        RuntimeEnvironment.setQualifiers("+night");
        colorful("night");
        RuntimeEnvironment.setQualifiers("+sw600dp");
        // Built after the change, so it reads its padding under sw600dp.
        KCheckBox tablet = new KCheckBox(act);
        p("7 KCheckBox on sw600dp: textPadding=" + tablet.textPadding);
        RuntimeEnvironment.setQualifiers(saved);
    }

    /**
     * Every widget is built inside this call, after the qualifiers were set, because night mode
     * and tint are read when a widget is built.
     */
    private static void colorful(String mode) {
        // The colorful layouts read night mode in their 3-argument constructors only.
        p("7 " + mode + " (isNightMode=" + unnamed.UiUtil.isNightMode(act) + ") KColorfulView " + enabledAlpha(new KColorfulView(act, attrs()))
                + "; KColorfulImageView " + enabledAlpha(new KColorfulImageView(act, attrs()))
                + "; KColorfulLinearLayout " + enabledAlpha(new KColorfulLinearLayout(act, attrs(), 0))
                + "; KColorfulRelativeLayout " + enabledAlpha(new KColorfulRelativeLayout(act, attrs(), 0)));
        KNormalImageView normal = new KNormalImageView(act, attrs());
        normal.setImageBitmap(solid(Color.WHITE, 20, 20));
        lay(normal, 20, 20);
        // Records whether a colour filter is set and the centre pixel of the drawn white image.
        String tint = "colorFilter=" + (normal.getColorFilter() != null) + " pixel " + px(draw(normal), 10, 10);
        p("7 " + mode + " KNormalImageView white image: " + tint + " " + enabledAlpha(normal));
        StringBuilder line = new StringBuilder("7 " + mode + " KImageView white image:");
        // Builds one KImageView per filter type, each with a white 20x20 image.
        // refreshDrawableState runs before drawing, and the line prints the parsed type, layer
        // alpha and centre pixel.
        for (String type : new String[] {"none", "color", "normal"}) {
            KImageView image = new KImageView(act, attrs(R.attr.kmui_colorfilter_type, type));
            image.setImageBitmap(solid(Color.WHITE, 20, 20));
            lay(image, 20, 20);
            image.refreshDrawableState();
            line.append(" type ").append(type).append('=').append(image.colorFilterType).append(" layer alpha ").append(image.alpha)
                    .append(" pixel ").append(px(draw(image), 10, 10)).append(';');
        }
        p(line.toString());
    }

    private static String enabledAlpha(View v) {
        // Reads alpha while enabled, then disables the view for good and reads it again.
        float on = v.getAlpha();
        v.setEnabled(false);
        return "alpha=" + on + " disabled alpha=" + v.getAlpha();
    }

    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Arguments come in pairs of an Integer attribute id and a String value. A wrong type
        // throws ClassCastException, an odd count throws ArrayIndexOutOfBoundsException, and no
        // arguments give an empty set.
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /** Attaches the view alone to the content frame and lays it out at an exact size. */
    private static <T extends View> T lay(T v, int width, int height) {
        // A view already in the frame keeps its place; any other view replaces everything in it,
        // so only one widget is attached at a time. The layout params match the size, so the
        // frame's own later passes agree with this measure.
        if (v.getParent() != root) {
            root.removeAllViews();
            root.addView(v, new FrameLayout.LayoutParams(width, height));
        }
        v.forceLayout(); // a fresh layout pass each time
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Lays the view out at the frame's top-left corner, at exactly the measured size.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private static Bitmap draw(View v) {
        // The bitmap matches the view's laid-out size, so the view must be laid out first;
        // createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        int saved = canvas.save(); // restored as a parent restores after drawing a child
        v.draw(canvas);
        canvas.restoreToCount(saved);
        return b;
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills the whole bitmap with the one colour, so any sampled pixel of the source image has
        // that value.
        b.eraseColor(color);
        return b;
    }

    private static String px(Bitmap b, float x, float y) {
        // Coordinates are truncated to ints; the pixel prints as eight ARGB hex digits, so opaque
        // red is #FFFF0000.
        return String.format("#%08X", b.getPixel((int) x, (int) y));
    }

    /** The pixel on the circle of the given centre and radius at a canvas angle (0 = right, 90 = down). */
    private static String arc(Bitmap b, float cx, float cy, float r, double deg) {
        // With centre (50,50) and radius 46, -45 degrees gives (82.5, 17.5), which is read as
        // pixel (82,17).
        return px(b, cx + r * (float) Math.cos(Math.toRadians(deg)), cy + r * (float) Math.sin(Math.toRadians(deg)));
    }

    private static void p(String line) {
        System.out.println(line);
    }
}
