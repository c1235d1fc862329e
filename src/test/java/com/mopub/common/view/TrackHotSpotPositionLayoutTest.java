/*
 * Checks what TrackHotSpotPositionLayout records for taps. It logs an ad_click_focus message under
 * the KStatAgent tag with the tap position as fractions of its size. When real clicks are enabled,
 * it also stores in a tag map whether the tap hit an enlarged close area. setUp installs an
 * AdBridge host delegate that serves server attributes from serverAttrs, inflates the home-flow
 * item at 300 by 200 and clears the log; tearDown removes the delegate again.
 */
package com.mopub.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdHostDelegate;
import com.mopub.plugin.lib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Where a valid tap landed and whether it hit the enlarged close area. */
@RunWith(RobolectricTestRunner.class)
public class TrackHotSpotPositionLayoutTest {
    /**
     * An existing resource id used as the tag key for the map the layout stores; the delegate
     * returns it when asked for "tag_map".
     */
    private static final int TAG_MAP = R.id.native_ad_title;
    /**
     * A test may change an entry after setUp, because the delegate looks each value up when it is
     * asked.
     */
    private final Map<String, String> serverAttrs = new HashMap<>();
    private TrackHotSpotPositionLayout layout;
    private View close;

    @Before
    public void setUp() {
        serverAttrs.put("real_click_enable", "true");
        // The gap that grows the close area: a tap 9 px past the widget's edge still hits it and
        // one 10 px past misses.
        serverAttrs.put("real_click_gap_home_flow", "10");
        AdBridge.setHostDelegate(new AdHostDelegate() {
            public View getClickView(View topView) { return null; }
            // Answers only the "ad_sdk_config" group; any other group gets null.
            public String getServerAttributes(String group, String key) {
                return "ad_sdk_config".equals(group) ? serverAttrs.get(key) : null;
            }
            public boolean canShowDownloadConfirmDialog(String placement) { return false; }
            public View getSplashTipsView(ViewGroup parent) { return null; }
            public int findIdByName(String name) { return "tag_map".equals(name) ? TAG_MAP : 0; }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = (TrackHotSpotPositionLayout) LayoutInflater.from(activity)
                .inflate(R.layout.public_mopub_native_ad_item, null);
        // A fixed 300 by 200 size makes the reported fractions easy to predict: a tap at (75, 50)
        // gives 0.25 on both axes.
        activity.setContentView(layout, new ViewGroup.LayoutParams(300, 200));
        relayout();
        // A click listener makes the layout clickable, so it handles taps itself.
        layout.setOnClickListener(v -> { });
        close = layout.findViewById(R.id.native_ad_choice_container);
        // Drops log entries written during setup, so that focusEvents counts only the taps each
        // test makes.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AdBridge.setHostDelegate(null);
    }

    private void relayout() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
    }

    /**
     * upX lets a test move the finger sideways between down and up. holdMs both delays the up
     * event and sets its event time.
     */
    private void tap(float x, float y, float upX, long holdMs) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(holdMs); // the layout times the press with the wall clock
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, upX, y, 0));
    }

    private Rect closeRect() {
        // Converts the close widget's bounds from its own coordinates into the layout's, which are
        // the coordinates the taps use.
        Rect r = new Rect(0, 0, close.getWidth(), close.getHeight());
        layout.offsetDescendantRectToMyCoords(close, r);
        return r;
    }

    /**
     * null means no map was stored, which is what happens when real click is off.
     */
    private Boolean closeHit() {
        Map<?, ?> map = (Map<?, ?>) layout.getTag(TAG_MAP);
        return map == null ? null : (Boolean) map.get("closeArea");
    }

    private List<ShadowLog.LogItem> focusEvents() {
        return ShadowLog.getLogsForTag("KStatAgent").stream()
                .filter(item -> item.msg.startsWith("ad_click_focus ")).toList();
    }

    @Test
    public void tapReportsFractionsAndCloseHit() throws Exception {
        Rect r = closeRect();
        tap(75, 50, 75, 0);
        List<ShadowLog.LogItem> events = focusEvents();
        assertEquals(1, events.size());
        String msg = events.get(0).msg;
        assertTrue(msg, msg.contains("placement_style=home_flow") && msg.contains("click_x=0.25")
                && msg.contains("click_y=0.25"));
        assertEquals(Boolean.FALSE, closeHit());

        // The centre of the close widget must count as a close-area hit.
        tap(r.centerX(), r.centerY(), r.centerX(), 0);
        assertEquals(Boolean.TRUE, closeHit());
    }

    @Test
    public void closeAreaIsTheWidgetSquaredAndGrownByTheGap() throws Exception {
        Rect r = closeRect(); // 24 x 24: the gap on every side
        // The right edge of a Rect is exclusive, so right + 9 is the last pixel inside the 10 px
        // gap and right + 10 is the first outside.
        tap(r.right + 9, r.centerY(), r.right + 9, 0);
        assertEquals(Boolean.TRUE, closeHit());
        tap(r.right + 10, r.centerY(), r.right + 10, 0);
        assertEquals(Boolean.FALSE, closeHit());

        close.getLayoutParams().width = 20; // 20 x 40: padded to a square, 20 px each side
        close.getLayoutParams().height = 40;
        close.requestLayout();
        relayout();
        r = closeRect();
        // The 20 px width is padded to the 40 px height, 10 px each side, and then grown by the 10
        // px gap, so the area reaches 20 px left of the widget: -20 hits and -21 misses.
        tap(r.left - 20, r.centerY(), r.left - 20, 0);
        assertEquals(Boolean.TRUE, closeHit());
        tap(r.left - 21, r.centerY(), r.left - 21, 0);
        assertEquals(Boolean.FALSE, closeHit());
        // The 40 px height needs no padding, so only the 10 px gap extends it downward.
        tap(r.centerX(), r.bottom + 9, r.centerX(), 0);
        assertEquals(Boolean.TRUE, closeHit());
    }

    @Test
    public void onlyValidTapsOnATrackedLayoutAreReported() throws Exception {
        // A move larger than the touch slop and a hold past the long-press timeout both disqualify
        // a tap, and ignored self taps are dropped, so none of the three is logged.
        int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        tap(75, 50, 75 + slop + 1, 0);
        tap(75, 50, 75, ViewConfiguration.getLongPressTimeout() + 50);
        layout.setIgnoreSelfClickTrack(true);
        tap(75, 50, 75, 0);
        assertEquals(0, focusEvents().size());

        // A child that handles the tap is still tracked when the layout's own taps are ignored.
        close.setOnClickListener(v -> { });
        Rect r = closeRect();
        tap(r.centerX(), r.centerY(), r.centerX(), 0);
        assertEquals(1, focusEvents().size());

        // An empty ad space stops the reporting, so the count stays at one.
        layout.setAdSpace("");
        tap(r.centerX(), r.centerY(), r.centerX(), 0);
        assertEquals(1, focusEvents().size());
    }

    @Test
    public void closeAreaIsNotMarkedWhenRealClickIsOff() throws Exception {
        // With real click off, the tap is still logged but no close-hit map is stored.
        serverAttrs.put("real_click_enable", "false");
        Rect r = closeRect();
        tap(r.centerX(), r.centerY(), r.centerX(), 0);
        assertEquals(1, focusEvents().size());
        assertNull(closeHit());
    }
}
