package com.mopub.common.util;

import java.util.Map;

public final class MopubLocalExtra {
    private MopubLocalExtra() {
    }

    /**
     * The placement under "ad_placement"; null for a null map or an absent key.
     */
    public static String getAdPlacement(Map<String, Object> localExtras) {
        return localExtras == null ? null : (String) localExtras.get("ad_placement");
    }
}
