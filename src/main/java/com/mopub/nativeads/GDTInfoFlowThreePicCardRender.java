/*
 * Renders a card showing an ad title and three images. createAdView inflates the layout and
 * measures it against the parent's inner width. It then wraps the view in HookFrameLayout inside a
 * NativeAdContainer and keeps that container. renderAdView fills the title and the image views, so
 * it relies on the view fields that createAdView set.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.ad.gtd.R;
import com.mopub.common.util.ViewUtils;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

import unnamed.PluginContext;

public class GDTInfoFlowThreePicCardRender extends PluginAdRenderer<GDTRender20EventNative.GdtUnifiedNativeAd> {
    public TextView titleView;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public View adContainer;

    public GDTInfoFlowThreePicCardRender(PluginContext pluginContext, Map<String, String> remoteExtras, Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, remoteExtras, localExtras, viewBinder);
    }

    @NonNull
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        View adView = LayoutInflater.from(super.pluginContext).inflate(R.layout.public_infoflow_ad_three_pic, parent, false);
        this.titleView = adView.findViewById(androidx.media.R.id.title);
        this.imageView1 = adView.findViewById(R.id.native_ad_image1);
        this.imageView2 = adView.findViewById(R.id.native_ad_image2);
        this.imageView3 = adView.findViewById(R.id.native_ad_image3);

        // A width spec of 0 equals UNSPECIFIED with size 0, so with no parent both dimensions are
        // measured unconstrained. With a parent, the width is fixed to its measured width minus
        // its left and right padding.
        int widthSpec = 0;
        if (parent != null) {
            int parentWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        }
        adView.measure(widthSpec, 0);

        // The ad view is wrapped once in HookFrameLayout and placed inside a fresh
        // NativeAdContainer that fills its parent; this container, not the inflated view, is
        // returned and kept.
        FrameLayout adContainer = new NativeAdContainer(super.pluginContext);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.removeAllViews();
        adContainer.addView(HookFrameLayout.hook(super.pluginContext, adView));
        this.adContainer = adContainer;

        return this.adContainer;
    }

    public View getNativeAdContainer() {
        return adContainer;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull GDTRender20EventNative.GdtUnifiedNativeAd gdtUnifiedNativeAd) {
        super.renderAdView(view, gdtUnifiedNativeAd);
        NativeRendererHelper.addTextView(this.titleView, gdtUnifiedNativeAd.getTitle());

        // Each slot takes the image at its index. With a null list or fewer than three images, the
        // remaining slots get an empty URL; a two-image list leaves url3 empty.
        String url1 = "";
        String url2 = "";
        String url3 = "";
        List<String> imgList = gdtUnifiedNativeAd.getAdItem().getImgList();
        if (imgList != null) {
            if (imgList.size() > 0) {
                url1 = imgList.get(0);
            }

            if (imgList.size() > 1) {
                url2 = imgList.get(1);
            }

            if (imgList.size() > 2) {
                url3 = imgList.get(2);
            }
        }
        
        // Each image view present is resized with the factor 1.52 before its URL is loaded.
        if (this.imageView1 != null) {
            ViewUtils.resizeImageView(this.imageView1, 1.52F);
            NativeImageHelper.loadImageView(url1, this.imageView1, null);
        }

        if (this.imageView2 != null) {
            ViewUtils.resizeImageView(this.imageView2, 1.52F);
            NativeImageHelper.loadImageView(url2, this.imageView2, null);
        }

        if (this.imageView3 != null) {
            ViewUtils.resizeImageView(this.imageView3, 1.52F);
            NativeImageHelper.loadImageView(url3, this.imageView3, null);
        }
    }
}
