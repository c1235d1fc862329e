/*
 * Native video loader whose load step never requests an ad: doLoadNativeAd only reports to a
 * non-null listener an error code converted from a fixed "not supported with plugin" message.
 */
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public class GDTVideoEventNative extends GDTRender20EventNative {

    @Override
    public void doLoadNativeAd(final Context context,
                               final CustomEventNativeListener customEventNativeListener,
                               final Map<String, Object> localExtras,
                               final Map<String, String> serverExtras) {
        if (customEventNativeListener != null) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.convAdResponse2NativeErrorCode("This ad not support load with plugin..."));
        }
    }
}
