/*
 * Tracks taps on an ad layout. It reports where each tap landed as a fraction of the layout's
 * size, and it records whether the tap hit an enlarged square zone around a tagged close widget.
 * dispatchTouchEvent stores the down and up points, and on ACTION_UP it checks that the gesture
 * stayed within the touch slop and the long-press timeout. The hasValidClick flag is reset on
 * ACTION_DOWN and is cleared only if this layout's own onTouchEvent runs and consumes nothing.
 * trackClick then sends the position to two stats channels and passes the result to
 * markCloseAreaHit. That method stores the hit as a Boolean in a map, which is attached as a keyed
 * tag on the store widget. The close and store widgets are found by tag after inflation and again
 * whenever a child is added.
 */
package com.mopub.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norvavio.moffice.plugin.bridge.common.CommonBridge;
import cn.norvavio.moffice.plugin.bridge.common.HostCommonDelegate;

import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdHostDelegate;
import com.mopub.common.ksostat.KSOStatAnalytics;
import com.mopub.common.kstat.KStatAgent;
import com.mopub.common.kstat.KStatEvent;
import com.mopub.common.util.RealClickUtils;
import com.mopub.plugin.lib.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DebugUtil;

public class TrackHotSpotPositionLayout extends FrameLayout {
    public String adSpace;
    public String closeWidgetTag;
    public String storeWidgetTag;
    /**
     * Wall-clock time of the last ACTION_DOWN, used on ACTION_UP to reject holds longer than the
     * long-press timeout.
     */
    public long touchDownTime;
    /**
     * True unless this layout's own onTouchEvent ran during the current gesture and either
     * returned false or self-tracking is ignored; reset to true on every ACTION_DOWN.
     */
    public boolean hasValidClick = true;
    public boolean ignoreSelfClickTrack;
    public View closeWidgetView;
    public View storeWidgetView;

    /**
     * Down point in screen coordinates, used only for the movement test on ACTION_UP.
     */
    public PointF rawDownPoint;
    /**
     * Down and up points in this layout's local coordinates, which is the space the close hot zone
     * is computed in.
     */
    public PointF downPoint;
    public PointF upPoint;

    /**
     * Scratch buffer reused by both getLocationInWindow calls in markCloseAreaHit, so each result
     * is copied out before the next call overwrites it.
     */
    public int[] windowLocation = new int[2];
    public Map<String, String> extras = new HashMap<>();
    public HashMap<String, String> adReportMap = new HashMap<>();

    public TrackHotSpotPositionLayout(@NonNull Context context) {
        this(context, null);
    }

    public TrackHotSpotPositionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the layout attributes and falls back to the tags "closeWidget" and "storeWidget" when
     * they are absent or empty. As a result, the tag fields are never null, which addView relies
     * on when it calls equals.
     */
    public TrackHotSpotPositionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TrackHotSpotPositionLayout);
        adSpace = ta.getString(R.styleable.TrackHotSpotPositionLayout_adSpace);
        closeWidgetTag = ta.getString(R.styleable.TrackHotSpotPositionLayout_closeWidget);

        if (TextUtils.isEmpty(closeWidgetTag)) {
            closeWidgetTag = "closeWidget";
        }
        storeWidgetTag = ta.getString(R.styleable.TrackHotSpotPositionLayout_storeWidget);
        if (TextUtils.isEmpty(storeWidgetTag)) {
            storeWidgetTag = "storeWidget";
        }
        ignoreSelfClickTrack = ta.getBoolean(R.styleable.TrackHotSpotPositionLayout_ignoreSelfClickTrack, false);
        ta.recycle();

        rawDownPoint = new PointF();
        downPoint = new PointF();
        upPoint = new PointF();
    }

    public void setAdSpace(String adSpace) {
        this.adSpace = adSpace;
    }

    public void setAdReportMap(HashMap<String, String> adReportMap) {
        this.adReportMap = adReportMap;
    }

    public void setIgnoreSelfClickTrack(boolean ignoreSelfClickTrack) {
        this.ignoreSelfClickTrack = ignoreSelfClickTrack;
    }

    /**
     * Returns this layout rather than the window's top view, so only callers that ask this
     * instance for its root stop here. Descendants still walk their own parent chain.
     */
    @Override
    public View getRootView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        refreshWidget();
    }

    /**
     * Searches this subtree for the tagged close and store views; a missing tag leaves the field
     * null, which later makes markCloseAreaHit return early.
     */
    public void refreshWidget() {
        closeWidgetView = findViewWithTag(closeWidgetTag);
        storeWidgetView = findViewWithTag(storeWidgetTag);
    }

    /**
     * Every addView overload ends here, so a tagged widget added after inflation is picked up
     * without calling refreshWidget again.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (closeWidgetTag.equals(child.getTag())) {
            closeWidgetView = child;
        }

        if (storeWidgetTag.equals(child.getTag())) {
            storeWidgetView = child;
        }
    }

    /**
     * Does nothing without an ad space. Any exception is swallowed, so a failure while reporting
     * also skips the close-area marking.
     */
    public final void trackClick(PointF down, PointF rawDown, float width, float height) {
        if (TextUtils.isEmpty(adSpace)) {
            return;
        }

        try {
            reportClickPosition(adSpace, down, rawDown, width, height);
            markCloseAreaHit(closeWidgetView, storeWidgetView, down);
        } catch (Exception ignore) {
        }
    }

    /**
     * Requires both widgets, the real-click switch and the host's "tag_map" resource id. If any of
     * these is missing, it returns without writing a result.
     */
    public final void markCloseAreaHit(final View close, final View store, final PointF clickedPos) {
        if (store == null || close == null) {
            if (DebugUtil.isDebug()) {
                Log.e("realClick", "storeWidget: " + store + " closeWidget: " + close);
            }

            return;
        }

        if (!RealClickUtils.isEnabled()) {
            return;
        }

        // 获取closeWidget相对于当前Window的坐标。
        close.getLocationInWindow(windowLocation);
        // Close widget's window position, copied before the buffer is reused for this layout's
        // position.
        final int closeWidgetX = windowLocation[0];
        final int closeWidgetY = windowLocation[1];

        // 获取当前布局相对于当前Window的坐标。
        getLocationInWindow(windowLocation);
        final int layoutX = windowLocation[0];
        final int layoutY = windowLocation[1];

        AdHostDelegate hostDelegate = AdBridge.getHostDelegate();
        int resTagMapId = 0;
        try {
            resTagMapId = hostDelegate.findIdByName("tag_map");
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
        }

        // A zero id means the host lookup failed or threw, and without a key there is nowhere to
        // store the result.
        if (resTagMapId == 0) {
            return;
        }

        // The map lives on the store widget under the host key and is created once, so later taps
        // overwrite its "closeArea" entry.
        Map<String, Boolean> tagMap = (Map<String, Boolean>) store.getTag(resTagMapId);
        if (null == tagMap) {
            tagMap = new HashMap<>();
            store.setTag(resTagMapId, tagMap);
        }

        int gap = RealClickUtils.getGap(adSpace);
        // A zero gap is only logged; the zone then shrinks to the widget's own box, padded on its
        // shorter side to a square.
        if (gap == 0) {
            Log.d("realClick", "adSpace: " + adSpace + " gap: " + gap);
        }

        // 将closeWidget区域向外扩展为正方形的点击热区。
        int top, bottom, left, right, padding;
        int closeWidgetWidth = close.getWidth();
        int closeWidgetHeight = close.getHeight();
        // The longer side grows by gap on each end, and the shorter side is padded to match. For a
        // 40x20 widget with gap 10: padding = (40-20+20)/2 = 20, width 40+20 = 60 and height 20+40
        // = 60. Both are offset into layout space by subtracting the layout's window position.
        if (closeWidgetWidth >= closeWidgetHeight) {
            padding = ((closeWidgetWidth - closeWidgetHeight + 2 * gap) / 2);
            left = closeWidgetX - layoutX - gap;
            right = left + closeWidgetWidth + 2 * gap;
            top = closeWidgetY - layoutY - padding;
            bottom = top + closeWidgetHeight + 2 * padding;
        } else {
            padding = ((closeWidgetHeight - closeWidgetWidth + 2 * gap) / 2);
            left = closeWidgetX - layoutX - padding;
            right = left + closeWidgetWidth + 2 * padding;
            top = closeWidgetY - layoutY - gap;
            bottom = top + closeWidgetHeight + 2 * gap;
        }

        // Rect.contains excludes the right and bottom edges, and the click point is truncated to
        // int before the test.
        Rect closeArea = new Rect(left, top, right , bottom );
        final boolean containClose = closeArea.contains((int) clickedPos.x, (int) clickedPos.y);
        tagMap.put("closeArea", containClose);

        // In debug builds the close widget is tinted, so the matched widget can be seen on screen.
        if (DebugUtil.isDebug()) {
            close.setBackgroundResource(R.color.secondaryColor);

            Log.d("realClick", "space: " + adSpace +" hit closeArea: " + containClose);
            Log.d("realClick",  "clickedPos: " + clickedPos);
            Log.d("realClick", "closeArea: " + closeArea);
        }
    }

    /**
     * Positions are fractions of the layout size: a down point of (150, 50) in a 300x100 layout
     * gives click_x 0.5 and click_y 0.5. Float division by a zero width yields Infinity or NaN
     * rather than throwing.
     */
    public final void reportClickPosition(String adSpace, PointF down, PointF rawDown, float width, float height) {
        float clickX = down.x / width;
        float clickY = down.y / height;

        KStatAgent.eventNormal(KStatEvent.newBuilder().setName("ad_click_focus")
                .setParams("placement_style", adSpace).setParams("click_x", String.valueOf(clickX))
                .setParams("click_y", String.valueOf(clickY)).setParams(adReportMap).build());

        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("ad_space_style", adSpace);
        reportMap.put("click_x", String.valueOf(clickX));
        reportMap.put("click_y", String.valueOf(clickY));
        HostCommonDelegate commonDelegate = CommonBridge.getHostCommonDelegate();
        // Stays empty when there is no host delegate or the device id lookup throws, so the event
        // is still sent.
        String trackUuid = "";
        if (commonDelegate != null) {
            try {
                trackUuid = commonDelegate.getDeviceId();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        reportMap.put("track_uuid", trackUuid);
        KSOStatAnalytics.customEventHappened("ad_focus_analysis_click", reportMap);
    }

    /**
     * Records the gesture, then lets super dispatch it. The tap is judged only after dispatch,
     * because this layout's own onTouchEvent may change hasValidClick during that call.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean isTouchValid = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                hasValidClick = true;
                touchDownTime = System.currentTimeMillis();
                rawDownPoint.set(event.getRawX(), event.getRawY());
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Counts as moved when either screen axis shifts by more than the scaled touch
                // slop since ACTION_DOWN.
                boolean moved = Math.max(Math.abs(event.getRawX() - rawDownPoint.x), Math.abs(event.getRawY() - rawDownPoint.y)) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean isTimeout = System.currentTimeMillis() - touchDownTime > ViewConfiguration.getLongPressTimeout();
                isTouchValid = !moved && !isTimeout;
                upPoint.set(event.getX(), event.getY());
                break;
            default:
                break;
        }

        boolean handleTouchEvent = super.dispatchTouchEvent(event);
        // isTouchValid stays true for every other action, so only an ACTION_UP can fail the
        // movement and time tests.
        if (event.getAction() == MotionEvent.ACTION_UP && hasValidClick && isTouchValid) {
            trackClick(downPoint, rawDownPoint, getWidth(), getHeight());
        }

        return handleTouchEvent;
    }

    /**
     * Runs only when the event reaches this layout itself. A false return, or
     * ignoreSelfClickTrack, marks the gesture as not a tracked click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handleTouchEvent = super.onTouchEvent(event);
        if (ignoreSelfClickTrack) {
            hasValidClick = false;
        } else {
            hasValidClick = handleTouchEvent;
        }

        return handleTouchEvent;
    }

    /**
     * Updates and returns the shared extras map itself, with the fractions formatted to two
     * decimals (0.5 becomes "0.50") and the raw down and up coordinates as plain strings.
     */
    @Keep @NonNull
    public Map<String, String> getExtras() {
        extras.put("click_x", String.format(Locale.CHINA, "%.2f", (downPoint.x / getWidth())));
        extras.put("click_y", String.format(Locale.CHINA, "%.2f", (downPoint.y / getHeight())));

        extras.put("clickDownX", String.valueOf(downPoint.x));
        extras.put("clickDownY", String.valueOf(downPoint.y));
        extras.put("clickUpX", String.valueOf(upPoint.x));
        extras.put("clickUpY", String.valueOf(upPoint.y));
        return extras;
    }
}
