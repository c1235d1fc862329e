/*
 * Turns ad metadata maps into flat String-to-String parameter maps and sends named statistics
 * events through KStatAgent. getReportParams and getAdClickFocusMap walk every key of their input
 * and rename the keys they recognize. They keep only non-empty String values, through
 * putIfNotEmpty, and drop everything else. The report methods then build a KStatEvent with a fixed
 * name and those parameters. Each key is handled inside its own try block, so a bad entry is
 * printed and skipped without losing the others.
 */
package com.mopub.common;

import android.text.TextUtils;

import com.mopub.common.kstat.KStatAgent;
import com.mopub.common.kstat.KStatEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KsoAdReportNew {
    private KsoAdReportNew() {
    }

    /**
     * Returns "true" only when online_dsp holds the String "auto": "auto" gives "true", while
     * "manual" or a missing key gives "false". The map must not be null, and a non-String
     * online_dsp throws ClassCastException at the cast.
     */
    public static String getOnlineDspAutoFlag(Map<String, Object> reportParams) {
        String onlineDsp = (String) reportParams.get("online_dsp");
        return onlineDsp != null && "auto".equals(onlineDsp) ? "true" : "false";
    }

    /**
     * Returns null when the map is null, the key is absent or the value is not a String, so
     * callers get a String or null and never a cast failure.
     */
    public static String getStringValue(Map<String, ?> info, String key) {
        if (info == null || !info.containsKey(key)) {
            return null;
        }

        Object objValue = info.get(key);
        return objValue instanceof String ? (String) objValue : null;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so such values never reach the map, and an
     * earlier entry under newKey is left as it was.
     */
    public static void putIfNotEmpty(HashMap<String, String> map, String value, String newKey) {
        if (!TextUtils.isEmpty(value)) {
            map.put(newKey, value);
        }
    }

    /**
     * adinfo must not be null, because keySet is read outside any try. Unlisted keys and
     * non-String values, which stay "", are left out of the result.
     */
    public static HashMap<String, String> getAdClickFocusMap(Map<String, ?> adinfo) {
        HashMap<String, String> result = new HashMap<String, String>();

        for (String key : adinfo.keySet()) {
            String newKey = "";
            String value = "";

            try {
                if (adinfo.get(key) instanceof String) {
                    value = (String) adinfo.get(key);
                }

                switch (key) {
                    case "ad_placement":
                        newKey = "placement";
                        break;
                    case "adfrom":
                        // When s2s_ad_from exists, its value replaces adfrom's own, so both keys
                        // write the same value under "adfrom" whatever the iteration order. For
                        // example, adfrom="x" and s2s_ad_from="y" yield adfrom="y". A non-String
                        // s2s_ad_from throws here and is caught below.
                        if (adinfo.containsKey("s2s_ad_from")) {
                            value = (String) adinfo.get("s2s_ad_from");
                        }
                        // fall through: reported under the same key as s2s_ad_from
                    case "s2s_ad_from":
                        newKey = "adfrom";
                        break;
                    case "s2s_ad_tags":
                        newKey = "tags";
                        break;
                    case "s2s_ad_type":
                        newKey = "ad_type";
                        break;
                    case "title":
                        newKey = "title";
                        break;
                    case "placement_id":
                        newKey = "placement_id";
                        break;
                    case "placement_sign":
                        newKey = "placement_sign";
                        break;
                    case "position":
                        newKey = "position";
                        break;
                    case "component":
                        newKey = "comp";
                        break;
                    case "style":
                        newKey = "style";
                        break;
                    case "tab":
                        newKey = "tab";
                        break;
                }

                // newKey is still "" for unrecognized keys, which skips them.
                if (!TextUtils.isEmpty(newKey)) {
                    putIfNotEmpty(result, value, newKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Uses the same renaming scheme as getAdClickFocusMap with a larger key set and two computed
     * values. reportParams must not be null.
     */
    public static HashMap<String, String> getReportParams(Map<String, Object> reportParams) {
        HashMap<String, String> result = new HashMap<String, String>();

        for (String key : reportParams.keySet()) {
            String newKey = "";
            String value = "";
            try {
                if (reportParams.get(key) instanceof String) {
                    value = (String) reportParams.get(key);
                }

                switch (key) {
                    // The input key uesdtime is emitted as usedtime.
                    case "uesdtime":
                        newKey = "usedtime";
                        break;
                    case "online_dsp":
                        newKey = "is_autosort";
                        // The raw value is replaced by "true" or "false", which is never empty, so
                        // is_autosort is emitted whenever online_dsp holds a String or null.
                        value = getOnlineDspAutoFlag(reportParams);
                        break;
                    case "is_linkage":
                        newKey = key;
                        break;
                    case "sort":
                        newKey = "sort";
                        // String.valueOf turns a missing is_linkage into "null", which parses as
                        // false. Only "true" (any case) or Boolean.TRUE switches to real_sort.
                        // Example: sort="5", is_linkage="true", real_sort=2 gives sort="2", and
                        // without real_sort "5" stays. Because String.valueOf is used, a
                        // non-String real_sort still counts.
                        if (Boolean.parseBoolean(String.valueOf(reportParams.get("is_linkage")))) {
                            Object realSort = reportParams.get("real_sort");
                            value = realSort != null ? String.valueOf(realSort) : value;
                        }
                        break;
                    case "s2s_ad_from":
                        newKey = "ad_from";
                        break;

                    case "ad_tags":
                        newKey = "ad_tags";
                        break;

                    // reported under its own key
                    case "from_priming":
                        newKey = key;
                        break;

                    // As in getAdClickFocusMap, s2s_ad_from overrides adfrom, and both keys land
                    // on ad_from with the same value.
                    case "adfrom":
                        newKey = "ad_from";
                        if (reportParams.containsKey("s2s_ad_from")) {
                            value = (String) reportParams.get("s2s_ad_from");
                        }
                        break;

                    case "concurrentgroup":
                        newKey = key;
                        break;

                    case "concurrentsort":
                        newKey = key;
                        break;

                    case "s2s_ad_tags":
                        newKey = "tags";
                        break;

                    case "s2s_ad_type":
                        newKey = "ad_type";
                        break;

                    case "style":
                        newKey = "style";
                        break;

                    case "title":
                        newKey = "title";
                        break;

                    case "placement_id":
                        newKey = "placement_id";
                        break;

                    case "placement_sign":
                        newKey = "placement_sign";
                        break;

                    case "sdk_type":
                        newKey = "sdk_type";
                        break;

                    case "position":
                        newKey = "position";
                        break;

                    case "component":
                        newKey = "comp";
                        break;

                    case "is_cache":
                        newKey = "is_cache";
                        break;

                    case "explain":
                        newKey = "explain";
                        break;

                    case "startmode":
                        newKey = key;
                        break;

                    case "splashmode":
                        newKey = key;
                        break;

                    case "tab":
                        newKey = "tab";
                        break;
                }

                if (!TextUtils.isEmpty(newKey)) {
                    putIfNotEmpty(result, value, newKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Sends an ad_confirm event whose content parameter is always "wifi".
     */
    public static void reportAdConfirm(String placement, String operation) {
        KStatAgent.eventNormal(KStatEvent.newBuilder()
                .setName("ad_confirm")
                .setParams("content", "wifi")
                .setParams("operation", operation)
                .setParams("placement", placement)
                .build());
    }

    public static void reportAdSdkShow(String placement, String adfrom, String placementId) {
        KStatAgent.eventNormal(KStatEvent.newBuilder()
                .setName("ad_sdkshow")
                .setParams("placement", placement)
                .setParams("adfrom", adfrom)
                .setParams("placement_id", placementId)
                .build());
    }

    /**
     * position and placement_id are read with getStringValue, so a null info or a non-String value
     * gives null for them.
     */
    public static void reportLackElements(Map<String, ?> info, String placement, String adfrom, String reason) {
        KStatAgent.eventNormal(KStatEvent.newBuilder()
                .setName("ad_lackelements")
                .setNonnullParams("adfrom", adfrom)
                .setNonnullParams("placement", placement)
                .setNonnullParams("reason", reason)
                .setNonnullParams("position", KsoAdReportNew.getStringValue(info, "position"))
                .setNonnullParams("placement_id", KsoAdReportNew.getStringValue(info, "placement_id"))
                .build());
    }

    public static void reportAdRequestFilter(String placement, String steps, Map<String, Object> info) {
        // Null info is replaced with an immutable empty map, so getReportParams, which iterates
        // keySet, returns an empty result instead of throwing.
        if (info == null) {
            info = Collections.emptyMap();
        }
        KStatAgent.eventNormal(KStatEvent.newBuilder()
                .setName("ad_requestfilter")
                .setParams("placement", placement)
                .setParams("steps", steps)
                .setParams(getReportParams(info))
                .build());
    }
}
