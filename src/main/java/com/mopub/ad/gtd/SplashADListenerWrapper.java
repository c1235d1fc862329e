/*
 * Splash ad listener that forwards each of its seven callbacks, with arguments unchanged, to a
 * replaceable delegate. While the delegate is null, every callback is silently dropped.
 * setListener(null) therefore detaches a receiver while the ad keeps this wrapper as its listener.
 */
package com.mopub.ad.gtd;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashADListenerWrapper implements SplashADListener {

    /**
     * May be null; forwarding goes only to whatever delegate is set when a callback fires.
     */
    public SplashADListener listener;

    public SplashADListenerWrapper(SplashADListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onADDismissed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onNoAD(adError);
        }
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            listener.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public void onADTick(long l) {
        if (listener != null) {
            listener.onADTick(l);
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADLoaded(long l) {
        if (listener != null) {
            listener.onADLoaded(l);
        }
    }

    /**
     * Replacing the delegate redirects later callbacks only; callbacks already delivered are not
     * replayed.
     */
    public void setListener(SplashADListener listener) {
        this.listener = listener;
    }
}
