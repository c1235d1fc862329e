package com.qq.e.ads.cfg;

/**
 * Stand-in for the ad SDK's choice of browser for landing pages.
 */
public enum BrowserType {
    Inner
}
