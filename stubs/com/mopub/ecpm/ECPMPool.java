// Stand-in for the host's ECPM pool: the process-wide cache of fetched ads.
package com.mopub.ecpm;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads are cached per placement (tag) and group id, keyed further by their price tag. A shown ad
 * leaves the cache.
 */
public class ECPMPool {

    private static final ECPMPool INSTANCE = new ECPMPool();

    private final Map<String, Map<String, Map<String, Object>>> ads = new HashMap<>();

    public static ECPMPool getInstance() {
        return INSTANCE;
    }

    public synchronized void evict(String tag, String groupId) {
        groups(tag).remove(groupId);
    }

    /**
     * A cached ad of this placement and group whose price tag matches priceTag, or null.
     */
    public synchronized Object getCacheAd(String tag, String groupId, String priceTag) {
        Map<String, Object> byPrice = groups(tag).get(groupId);
        if (byPrice != null) {
            for (Map.Entry<String, Object> entry : byPrice.entrySet()) {
                if (ECPMCompare.match(entry.getKey(), priceTag)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * posId is not needed to find the ad again.
     */
    public synchronized void cacheAd(String tag, String groupId, String priceTag, String posId, Object ad) {
        Map<String, Object> byPrice = groups(tag).get(groupId);
        if (byPrice == null) {
            byPrice = new HashMap<>();
            groups(tag).put(groupId, byPrice);
        }
        byPrice.put(priceTag, ad);
    }

    /**
     * Records the show of ad: it leaves this placement's cache.
     */
    public synchronized void adShow(String tag, Object ad) {
        for (Map<String, Object> byPrice : groups(tag).values()) {
            byPrice.values().remove(ad);
        }
    }

    private Map<String, Map<String, Object>> groups(String tag) {
        Map<String, Map<String, Object>> groups = ads.get(tag);
        if (groups == null) {
            groups = new HashMap<>();
            ads.put(tag, groups);
        }
        return groups;
    }
}
