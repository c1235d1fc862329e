/*
 * Home-feed thumbnail renderer that inflates its layout through the plugin context, wraps it in
 * the SDK's NativeAdContainer, and keeps that wrapper for getNativeAdContainer.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Map;

import unnamed.PluginContext;

public class GdtHomeFlowThumbnailRender extends HomeFlowThumbnailRender {
    public GdtHomeFlowThumbnailRender(PluginContext pluginContext, Map<String, String> localConfig, Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, localConfig, localExtras, viewBinder);
    }

    /**
     * Null until createAdView runs; each later call replaces it with the newest wrapper.
     */
    public View adContainer;

    public View getNativeAdContainer() {
        return adContainer;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // Inflated through the plugin context so the layout resource resolves there; attachToRoot
        // is false because the view is added to the wrapper below rather than to parent.
        View adLayout = LayoutInflater.from(pluginContext)
                .inflate(viewBinder.getLayoutId(), parent, false);

        // The layout is wrapped in a NativeAdContainer that fills its parent, and the wrapper is
        // what gets returned.
        FrameLayout frameLayout = new NativeAdContainer(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.removeAllViews();
        frameLayout.addView(adLayout);
        adContainer = frameLayout;
        return frameLayout;
    }
}
