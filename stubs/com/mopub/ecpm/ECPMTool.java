// Stand-in for the host's ECPM pool: price tags and the group ids of cached ads.
package com.mopub.ecpm;

import android.text.TextUtils;

import com.mopub.nativeads.BaseNativeAd;

import java.util.Locale;

/**
 * A price tag is a letter and a number, e.g. "A3" (see ECPMCompare).
 */
public final class ECPMTool {

    private ECPMTool() {
    }

    /**
     * The SDK's ECPM level as a tag: trimmed and upper-cased; null or blank gives null.
     */
    public static String checkEcpmTag(String level) {
        if (level == null || TextUtils.isEmpty(level.trim())) {
            return null;
        }
        return level.trim().toUpperCase(Locale.ROOT);
    }

    public static boolean isEcpmTag(String tag) {
        return tag != null && tag.matches("[A-Z][0-9]+");
    }

    /**
     * The group id of ads of this id and url (pos id): "id_url", or id alone for an empty url.
     * With clearToken the url's query (its per-request token) is dropped first.
     */
    public static String convertId(String id, BaseNativeAd ad, boolean clearToken, String url) {
        if (clearToken && url != null && url.indexOf('?') >= 0) {
            url = url.substring(0, url.indexOf('?'));
        }
        return TextUtils.isEmpty(url) ? id : id + "_" + url;
    }
}
