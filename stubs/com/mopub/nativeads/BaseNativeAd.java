// Stand-in for the host's native-ad SDK: the base of every ad, reporting to the host's listener.
package com.mopub.nativeads;

/**
 * An ad that reports its impression, clicks and close to the listener the host sets on it.
 */
public abstract class BaseNativeAd {

    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();

        void onAdCloseClick();
    }

    private NativeEventListener mNativeEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        mNativeEventListener = listener;
    }

    protected void notifyAdImpressed() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpressed();
        }
    }

    protected void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }

    protected void notifyAdCloseClick() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdCloseClick();
        }
    }
}
