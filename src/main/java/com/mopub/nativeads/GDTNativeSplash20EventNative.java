/*
 * Loads splash-style GDT native ads by reusing the unified-ad loading of GDTRender20EventNative
 * while swapping in splash rendering. doLoadNativeAd builds a SplashNativeAd and calls its
 * inherited loadAd. The inherited prepare later reaches the ad's container through the overridden
 * getAdContainer.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * 广点通开屏
 *
 */
public class GDTNativeSplash20EventNative extends GDTRender20EventNative {

    public static class SplashNativeAd extends GDTRender20EventNative.GdtUnifiedNativeAd {

        public SplashNativeAd(Context context, CustomEventNative.CustomEventNativeListener listener, Map<String, String> serverExtras, Map<String, Object> localExtras) {
            super(context, listener, serverExtras, localExtras);
        }

        /**
         * Unlike the parent, this never picks the three-picture or GDTRender20Renderer layouts.
         * home_flow_thumbnail placements get the thumbnail renderer, and every other placement
         * gets GDTNativeSplashRender built from the factory binder.
         */
        @Override
        public MoPubAdRenderer initViewRender() {
            if ("home_flow_thumbnail".equals(getLocalExtras().get("ad_placement"))) {
                return new GdtHomeFlowThumbnailRender(pluginHost, configMap, getLocalExtras(), HomeFlowThumbnailRender.getThumbnailViewBinder());
            } else {
                final ViewBinder viewBinder = ViewBinderFactory.create(getLocalExtras());
                return new GDTNativeSplashRender(pluginHost, configMap, getLocalExtras(), viewBinder);
            }
        }

        @Override
        public View getAdContainer() {
            // Mirrors the renderer choice in initViewRender().
            // Returns null until createAdView has run.
            if ("home_flow_thumbnail".equals(getLocalExtras().get("ad_placement"))) {
                return ((GdtHomeFlowThumbnailRender) getViewRender()).getNativeAdContainer();
            }
            return ((GDTNativeSplashRender)getViewRender()).getNativeAdContainer();
        }

        @Override
        public String getTypeName() {
            return "guangdiantong";
        }
    }

    @Override
    public void doLoadNativeAd(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // loadAd is inherited from GdtUnifiedNativeAd, so the request, the storing of adItem and
        // the failure reporting are all the parent's.
        new SplashNativeAd(context, listener, serverExtras, localExtras).loadAd();
    }


}
