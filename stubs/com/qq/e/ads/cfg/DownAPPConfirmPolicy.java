package com.qq.e.ads.cfg;

/**
 * Stand-in for the ad SDK's policy on confirming app downloads.
 */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
