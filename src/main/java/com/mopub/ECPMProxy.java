/*
 * Static gate in front of the ECPM pool, compare and tool classes. A one-time class check sets
 * ecpmAvailable; when it is false, each method returns a fixed fallback. Otherwise each method
 * delegates, and any Throwable from the delegate is logged rather than allowed to escape, so the
 * caller gets a fallback value instead.
 */
package com.mopub;

import com.mopub.common.logging.MoPubLog;
import com.mopub.ecpm.ECPMCompare;
import com.mopub.ecpm.ECPMPool;
import com.mopub.ecpm.ECPMTool;
import com.mopub.nativeads.BaseNativeAd;

public final class ECPMProxy {

    private ECPMProxy() {}

    /**
     * Written once by the static initializer; it becomes true only if the class lookup completes
     * without throwing.
     */
    public static boolean ecpmAvailable = false;

    static {
        try {
            // Any Throwable here, including a linkage error when the pool class cannot be loaded,
            // is logged and leaves the flag false.
            Class clz = Class.forName(ECPMPool.class.getName());
            ecpmAvailable = clz != null;
        } catch (Throwable e) {
            MoPubLog.e("ECPMPoolProxy init error", e);
        }
    }

    public static boolean canRunEcpm() {
        return ecpmAvailable;
    }

    public static void evict(String tag, String groupId) {
        if (!ecpmAvailable) return;
        try {
            ECPMPool.getInstance().evict(tag, groupId);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
    }

    public static <T> T getCacheAd(String tag, String groupId, String priceTag) {
        if (!ecpmAvailable) return null;
        try {
            // Unchecked cast: T is erased, so a mismatched cache entry surfaces as a
            // ClassCastException at the caller's assignment, outside this try.
            return (T) ECPMPool.getInstance().getCacheAd(tag, groupId, priceTag);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
        return null;
    }

    public static void cacheAd(String tag, String groupId, String priceTag,
                               String posId, Object ad) {
        if (!ecpmAvailable) return;
        try {
            ECPMPool.getInstance().cacheAd(tag, groupId, priceTag, posId, ad);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
    }

    public static void adShow(String adUnitId, Object adView) {
        if (!ecpmAvailable) return;
        try {
            ECPMPool.getInstance().adShow(adUnitId, adView);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
    }

    public static boolean match(String priceTag, String requiredTag) {
        if (!ecpmAvailable) return false;
        try {
            return ECPMCompare.match(priceTag, requiredTag);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
        return false;
    }

    public static String convertId(String native_api_id, BaseNativeAd baseNativeAd,
                                   boolean clearToken, String url) {
        if (!ecpmAvailable) return "";
        try {
            return ECPMTool.convertId(native_api_id, baseNativeAd, clearToken, url);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
        return "";
    }

    public static boolean isEcpmTag(String original_tag) {
        if (!ecpmAvailable) return false;
        try {
            return ECPMTool.isEcpmTag(original_tag);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
        return false;
    }

    public static String checkEcpmTag(String original_tag) {
        // The fallbacks differ. When ECPM is unavailable the result is an empty string, but when
        // the delegate throws the tag comes back unchanged, so checkEcpmTag("x") yields "" or "x"
        // depending on which path failed.
        if (!ecpmAvailable) return "";
        try {
            return ECPMTool.checkEcpmTag(original_tag);
        } catch (Throwable e) {
            MoPubLog.e("", e);
        }
        return original_tag;
    }
}
