/*
 * Records each ad lifecycle step as an "ad_incentive" stat event tagged with this content type and
 * the placement id, and builds JavaScript URLs that carry the open id and task id back to a page.
 * All three ids are read once from the server extras at construction. A missing key leaves its
 * field null, which the URL builders render as the text null. The reward callback goes straight to
 * the listener with no network step.
 */
package com.mopub.nativeads.reward;

import com.mopub.common.kstat.KStatAgent;
import com.mopub.common.kstat.KStatEvent;
import com.mopub.nativeads.RewardVideoEventNative;

import java.util.Map;

public class GDTNovelBusiness extends AbstractRewardBusiness {

    private static final String CONTENT = "novel";

    public final String mOpenId;
    public final String mPlacementId;
    public final String mTaskId;

    public GDTNovelBusiness(Map<String, String> serverExtras, RewardVideoEventNative.RewardVideoEventNativeListener eventNativeListener) {
        super(serverExtras, eventNativeListener);
        // Null when the key is absent; the stat events then pass null as the placement id.
        mPlacementId = serverExtras.get("pos_id_eng");
        mTaskId = serverExtras.get("novel_task_id");
        mOpenId = serverExtras.get("novel_open_id");
    }

    @Override
    public void onADStartLoad() {
        KStatEvent.Builder builder = KStatEvent.newBuilder()
                .setName("ad_incentive")
                .setParams("operation", AD_REQUEST)
                .setParams("adfrom", AD_FROM)
                .setParams("placement_id", mPlacementId)
                .setParams("content", CONTENT);
        KStatAgent.eventNormal(builder.build());
    }

    @Override
    public void onADLoaded() {
        KStatEvent.Builder builder = KStatEvent.newBuilder()
                .setName("ad_incentive")
                .setParams("operation", AD_REQUEST_SUCCESS)
                .setParams("adfrom", AD_FROM)
                .setParams("placement_id", mPlacementId)
                .setParams("content", CONTENT);
        KStatAgent.eventNormal(builder.build());
    }

    @Override
    public void onADError(String errorMsg, String errorCode) {
        KStatEvent.Builder builder = KStatEvent.newBuilder()
                .setName("ad_incentive")
                .setParams("operation", AD_REQUEST_FAILED)
                .setParams("adfrom", AD_FROM)
                .setParams("placement_id", mPlacementId)
                .setParams("error_code", errorCode)
                .setParams("content", CONTENT);
        KStatAgent.eventNormal(builder.build());
    }

    @Override
    public void onADExpose() {
        KStatEvent.Builder builder = KStatEvent.newBuilder()
                .setName("ad_incentive")
                .setParams("operation", AD_SHOW)
                .setParams("adfrom", AD_FROM)
                .setParams("placement_id", mPlacementId)
                .setParams("content", CONTENT);
        KStatAgent.eventNormal(builder.build());
    }

    @Override
    public void onADClick() {
        KStatEvent.Builder builder = KStatEvent.newBuilder()
                .setName("ad_incentive")
                .setParams("operation", AD_CLICK)
                .setParams("adfrom", AD_FROM)
                .setParams("placement_id", mPlacementId)
                .setParams("content", CONTENT);
        KStatAgent.eventNormal(builder.build());
    }

    @Override
    public void onADReward() {
        // With no listener the reward is silently dropped.
        if (mEventNativeListener != null) {
            mEventNativeListener.onVideoRewardSuccess(getVideoRewardSuccessMessage());
        }
    }

    @Override
    public String getVideoLoadSuccessMessage() {
        return String.format("javascript:loadVideoSuccess('%s', '%s')", jsString(mOpenId), jsString(mTaskId));
    }

    @Override
    public String getVideoLoadFailureMessage(int errorCode, String msg) {
        // errorCode is an int and is inserted as digits without escaping; only the ids and msg are
        // escaped.
        return String.format("javascript:openVideoError('%s', '%s', '%s', '%s')", jsString(mOpenId), jsString(mTaskId), errorCode, jsString(msg));
    }

    @Override
    public String getVideoRewardSuccessMessage() {
        return String.format("javascript:openVideoSuccess('%s', '%s')", jsString(mOpenId), jsString(mTaskId));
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
                // Pads short hex to four digits; a char never exceeds 0xffff, so the hex is never
                // longer than four.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
