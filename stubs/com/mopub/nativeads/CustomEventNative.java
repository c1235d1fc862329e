// Stand-in for the host's native-ad SDK: the adapter the host asks to load a native ad.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

/**
 * Built by class name with its no-arg constructor; answers through the listener.
 */
public abstract class CustomEventNative {

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd ad);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    public abstract void loadNativeAd(Context context, MoPubAdRenderer renderer,
                                      CustomEventNativeListener listener,
                                      Map<String, Object> localExtras,
                                      Map<String, String> serverExtras);
}
