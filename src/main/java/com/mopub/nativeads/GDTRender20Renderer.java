/*
 * Builds the default view for GDT unified native ads. createAdView inflates the layout named by
 * the view binder, nests it together with an optional host tips view inside a GDT
 * NativeAdContainer, and saves that container in the inherited adView field. getNativeAdContainer
 * returns it so that GdtUnifiedNativeAd.getAdContainer can bind the ad to it; before createAdView
 * runs it returns whatever adView held.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.ad.gtd.GDTApplication;
import com.mopub.bridge.AdBridge;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Map;

import unnamed.PluginContext;

/**
 * 广点通广告的自定义ad item布局模块
 *
 */
public class GDTRender20Renderer extends MoPubStaticNativeAdRenderer {

    public GDTRender20Renderer(PluginContext pluginContext,
                               Map<String, String> configMap,
                               Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, configMap, localExtras, viewBinder);

    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        // instanceof also accepts SplashNativeAd, because it is a subclass of GdtUnifiedNativeAd.
        return nativeAd instanceof GDTRender20EventNative.GdtUnifiedNativeAd;
    }

    @Override
    public boolean supports(@NonNull CustomEventNative customEventNative) {
        Preconditions.checkNotNull(customEventNative);
        // Also true for GDTNativeSplash20EventNative, which extends GDTRender20EventNative.
        return customEventNative instanceof GDTRender20EventNative;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        Context modContext = GDTApplication.wrapWithTheme(context);
        // The layout comes from the binder chosen in initViewRender, for example
        // GdtBottomViewBinder for bottomflow_ad placements.
        final View convertView = LayoutInflater.from(modContext)
                .inflate(viewBinder.getLayoutId(), parent, false);
        NativeAdContainer adContainer = new NativeAdContainer(modContext);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.removeAllViews();
        // The inflated layout becomes the container's first child, which is the view prepare(View)
        // uses for clicks.
        adContainer.addView(HookFrameLayout.hook(modContext, convertView));

        // Same tips handling as in GDTNativeSplashRender: the host's tips view, if any, is
        // detached, wrapped and added at the bottom, and failures are only logged.
        addSplashTipsView(parent, adContainer, modContext);
        adView = adContainer;
        return adContainer;
    }

    public final void addSplashTipsView(@Nullable ViewGroup viewGroup, NativeAdContainer adContainer, Context context) {
        try {
            View tipsView = AdBridge.getHostDelegate().getSplashTipsView(viewGroup);
            if (tipsView == null) {
                return;
            }
            Object tag = tipsView.getTag();
            final ViewParent parent = tipsView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tipsView);
            }
            ViewGroup.LayoutParams layoutParams = tipsView.getLayoutParams();
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams);
            lp.gravity = Gravity.BOTTOM;
            tipsView.setTag(null);
            View tipsViewWrapper = HookFrameLayout.hook(context, tipsView);
            // tag 移到包装后的 view 上
            tipsViewWrapper.setTag(tag);
            adContainer.addView(tipsViewWrapper, lp);
            MoPubLog.d("addTipsView");
        } catch (Throwable e) {
            MoPubLog.e("addTipsView", e);
        }
    }

    public View getNativeAdContainer() {
        return adView;
    }

}
