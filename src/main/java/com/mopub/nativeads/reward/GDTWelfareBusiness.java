/*
 * Reports ad lifecycle steps through a separate analytics call under one fixed placement name and,
 * on reward, asks a server to grant rights for this device before telling the listener. The reward
 * path reads a device id from the host bridge, posts it as a form body from a background task, and
 * only when the JSON reply has code 0 calls onVideoRewardSuccess on the main thread; every other
 * outcome is logged as an op_ad_error event instead. Unlike the other implementations it reads
 * nothing from the server extras, and its JavaScript URLs carry no ids.
 */
package com.mopub.nativeads.reward;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cn.norvavio.moffice.plugin.bridge.common.CommonBridge;
import cn.norvavio.moffice.plugin.bridge.common.HostCommonDelegate;

import com.mopub.common.ksostat.KSOStatAnalytics;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.NetUtil;
import com.mopub.nativeads.RewardVideoEventNative;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GDTWelfareBusiness extends AbstractRewardBusiness {

    private static final String PLACEMENT = "welfare_reward";
    private static final String AD_CALLBACK_ERROR = "error";
    private static final String OP_AD_ERROR = "op_ad_error";

    public GDTWelfareBusiness(Map<String, String> serverExtras, RewardVideoEventNative.RewardVideoEventNativeListener eventNativeListener) {
        super(serverExtras, eventNativeListener);
    }

    @Override
    public void onADStartLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        KSOStatAnalytics.customEventHappened("op_ad_request", map);
    }

    @Override
    public void onADLoaded() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        KSOStatAnalytics.customEventHappened("op_ad_request_success", map);
    }

    @Override
    public void onADError(String errorMsg, String errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        map.put("error_code", errorCode);
        KSOStatAnalytics.customEventHappened("op_ad_request_fail", map);
    }

    @Override
    public void onADExpose() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        KSOStatAnalytics.customEventHappened("op_ad_show", map);
    }

    @Override
    public void onADClick() {
        Map<String, String> map = new HashMap<>();
        map.put("placement", PLACEMENT);
        map.put("ad_from", AD_FROM);
        KSOStatAnalytics.customEventHappened("op_ad_click", map);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onADReward() {
        final Map<String, String> params = new HashMap<>();
        // Stays empty if the bridge has no delegate or getDeviceId throws, and the request is
        // still sent with an empty sid.
        String deviceId = "";
        HostCommonDelegate hostDelegate = CommonBridge.getHostCommonDelegate();
        if (hostDelegate != null) {
            try {
                deviceId = hostDelegate.getDeviceId();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        params.put("sid", deviceId);
        AsyncTask<Void, Void, JSONObject> postDeviceIdTask = new AsyncTask<Void, Void, JSONObject>() {
            // Set on the background thread when the request fails and read in onPostExecute, which
            // AsyncTask runs on the UI thread after doInBackground returns.
            String errorMessage = "";

            @Override
            protected JSONObject doInBackground(Void... voids) {
                String url = "https://api.welfare.example/welfare_game/welfare/api/user/addrights";
                Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try {
                    // Joins entries as key=value pairs separated by &; the counter skips the
                    // separator before the first pair, so the single sid entry yields "sid="
                    // followed by the device id. Values are appended as they are.
                    StringBuilder sb = new StringBuilder();
                    int i = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (0 != i++) {
                            sb.append("&");
                        }
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(entry.getValue());
                    }
                    String responseString = NetUtil.postForString(url, sb.toString(), headers);
                    // A reply that is not a JSON object throws here and takes the null path below,
                    // the same as a network failure.
                    return new JSONObject(responseString);
                } catch (Exception e) {
                    MoPubLog.e("GDTWelfareBusiness", e);
                    errorMessage = e.getLocalizedMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // The -1 default stands for failure, so a reply without an integer "code" is
                    // treated as a server error. The reads are separate steps: if "code" parses as
                    // 0 but "msg" is missing, callbackCode is already 0 and the reward still goes
                    // through.
                    int callbackCode = -1;
                    String callbackMessage = "";

                    try {
                        callbackCode = jsonObject.getInt("code");
                        callbackMessage = jsonObject.getString("msg");
                    } catch (Exception e) {
                        MoPubLog.e("GDTWelfareBusiness", e);
                    }

                    // Any nonzero code, including the -1 default, logs the server message and
                    // gives no reward.
                    if (callbackCode != 0) {
                        MoPubLog.i("Post deviceId fail by server logic error.");
                        Map<String, String> map = new HashMap<>();
                        map.put("placement", PLACEMENT);
                        map.put(AD_CALLBACK_ERROR, callbackMessage);
                        KSOStatAnalytics.customEventHappened(OP_AD_ERROR, map);
                    } else {
                        MoPubLog.i("Post deviceId success, callback onVideoRewardSuccess. RewardVideoEventNativeListener: " + mEventNativeListener);
                        if (mEventNativeListener != null) {
                            mEventNativeListener.onVideoRewardSuccess(getVideoRewardSuccessMessage());
                        }
                    }
                } else {
                    // A null result means doInBackground caught an exception; its message is
                    // reported in place of a server message.
                    Map<String, String> map = new HashMap<>();
                    map.put("placement", PLACEMENT);
                    map.put(AD_CALLBACK_ERROR, errorMessage);
                    KSOStatAnalytics.customEventHappened(OP_AD_ERROR, map);
                }
            }
        };

        // AsyncTask requires this call on the UI thread; each reward call starts a fresh task and
        // a fresh request.
        postDeviceIdTask.execute();
    }

    @Override
    public String getVideoLoadSuccessMessage() {
        return "javascript:loadVideoSuccess()";
    }

    @Override
    public String getVideoLoadFailureMessage(int errorCode, String msg) {
        // Only msg is escaped; the int code is inserted as digits.
        return "javascript:openVideoError('" + errorCode + "', '" + jsString(msg) + "')";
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

    @Override
    public String getVideoRewardSuccessMessage() {
        return "javascript:openVideoSuccess()";
    }
}
