package com.mopub.ad.gtd;

import com.qq.e.ads.splash.SplashAD;

/**
 * An entry of the ECPM cache: a fetched splash ad and the wrapper its callbacks go through, so
 * that the ad that takes it from the cache can point the wrapper at itself.
 */
public class GDTEcpmAdWrapper {
    public final SplashAD splashAD;
    public final SplashADListenerWrapper listener;

    public GDTEcpmAdWrapper(SplashAD splashAD, SplashADListenerWrapper listener) {
        this.splashAD = splashAD;
        this.listener = listener;
    }
}
