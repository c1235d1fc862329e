package com.mopub.common.util;

import com.mopub.bridge.AdBridge;

import unnamed.ConfigParser;

/**
 * Real-click tracking settings, read from the host's server attributes of group "ad_sdk_config":
 * "real_click_enable" ("true" switches it on) and "real_click_gap_" + ad space (the margin in px
 * around the close widget). A missing host delegate or value means off, and a gap of 0.
 */
public final class RealClickUtils {
    private static final String GROUP = "ad_sdk_config";

    private RealClickUtils() {
    }

    public static boolean isEnabled() {
        try {
            return Boolean.parseBoolean(AdBridge.getHostDelegate().getServerAttributes(GROUP, "real_click_enable"));
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static int getGap(String adSpace) {
        try {
            return ConfigParser.parseInt(AdBridge.getHostDelegate().getServerAttributes(GROUP, "real_click_gap_" + adSpace), 0);
        } catch (Throwable throwable) {
            return 0;
        }
    }
}
