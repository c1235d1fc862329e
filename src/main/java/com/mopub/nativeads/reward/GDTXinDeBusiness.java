/*
 * Reports ad lifecycle steps through the same analytics call as the welfare flow, but under a
 * course placement name and with the placement id from the server extras attached to each event.
 * Its JavaScript URLs pass the open id and course id, both read once from the extras at
 * construction and escaped per character. The reward callback forwards straight to the listener
 * without any network request.
 */
package com.mopub.nativeads.reward;

import com.mopub.common.ksostat.KSOStatAnalytics;
import com.mopub.nativeads.RewardVideoEventNative;

import java.util.HashMap;
import java.util.Map;

public class GDTXinDeBusiness extends AbstractRewardBusiness {
    /**
     * Fixed name sent as "placement" on every event; the per-ad id travels separately as
     * "placement_id".
     */
    private static final String PLACEMENT = "course_incentive";

    public final String mOpenId;
    public final String mCourseId;
    public final String mPlacementId;

    public GDTXinDeBusiness(Map<String, String> serverExtras, RewardVideoEventNative.RewardVideoEventNativeListener eventNativeListener) {
        super(serverExtras, eventNativeListener);
        // Any missing key leaves its field null; URLs then contain 'null' and events carry a null
        // placement_id.
        mOpenId = serverExtras.get("xinde_open_id");
        mCourseId = serverExtras.get("xinde_course_id");
        mPlacementId = serverExtras.get("pos_id_eng");
    }

    @Override
    public void onADStartLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        map.put("placement_id", mPlacementId);
        KSOStatAnalytics.customEventHappened("op_ad_request", map);
    }

    @Override
    public void onADLoaded() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        map.put("placement_id", mPlacementId);
        KSOStatAnalytics.customEventHappened("op_ad_request_success", map);
    }

    @Override
    public void onADError(String errorMsg, String errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        // Only the code is recorded; errorMsg is not.
        map.put("error_code", errorCode);
        map.put("placement_id", mPlacementId);
        KSOStatAnalytics.customEventHappened("op_ad_request_fail", map);
    }

    @Override
    public void onADExpose() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        map.put("placement_id", mPlacementId);
        KSOStatAnalytics.customEventHappened("op_ad_show", map);
    }

    @Override
    public void onADClick() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        map.put("placement_id", mPlacementId);
        KSOStatAnalytics.customEventHappened("op_ad_click", map);
    }

    @Override
    public void onADReward() {
        // With no listener the reward is dropped silently.
        if (mEventNativeListener != null) {
            mEventNativeListener.onVideoRewardSuccess(getVideoRewardSuccessMessage());
        }
    }

    @Override
    public String getVideoLoadSuccessMessage() {
        return String.format("javascript:loadVideoSuccess('%s', '%s')", jsString(mOpenId), jsString(mCourseId));
    }

    @Override
    public String getVideoLoadFailureMessage(int errorCode, String msg) {
        // Argument order is open id, course id, code, message; errorCode is inserted as digits
        // without escaping.
        return String.format("javascript:openVideoError('%s', '%s', '%s', '%s')", jsString(mOpenId), jsString(mCourseId), errorCode, jsString(msg));
    }

    @Override
    public String getVideoRewardSuccessMessage() {
        return String.format("javascript:openVideoSuccess('%s', '%s')", jsString(mOpenId), jsString(mCourseId));
    }

    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
