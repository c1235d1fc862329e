/*
 * Fixed plugin identifiers and a compile-time debug-log switch, set to false, which
 * isDebugLogVersion returns unchanged.
 */
package com.mopub.ad.gtd;

public class Constants {

    public static final String PLUGIN_NAME = "ad_gdt";
    public static final String AD_LOGO_NAME = "广点通";
    public static final String GUANGDIANTONG = "guangdiantong";
    public static final boolean DEBUG_LOG_VERSION = false;


    public static boolean isDebugLogVersion() {
       return DEBUG_LOG_VERSION;
    }
}
