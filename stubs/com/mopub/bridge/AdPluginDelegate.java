// Stand-in for the host's ad bridge: what an ad plug-in offers to the host.
package com.mopub.bridge;

import android.graphics.Bitmap;
import android.view.View;

import cn.norvavio.moffice.ad.bridge.capture.IAdCapture;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.RewardVideoEventNative;

public interface AdPluginDelegate {
    /**
     * The plug-in's native adapter of that class name.
     */
    CustomEventNative getEventNative(String className) throws Throwable;

    int getBitmapHashDiff(long imageHash1, long imageHash2) throws Throwable;

    long getBitmapHash(Bitmap bitmap) throws Throwable;

    View getAdView() throws Throwable;

    String getText() throws Throwable;

    String getTextV2() throws Throwable;

    /**
     * The plug-in's reward video adapter of that class name.
     */
    RewardVideoEventNative getVideoEventNative(String className) throws Throwable;

    IAdCapture createAdCapture();
}
