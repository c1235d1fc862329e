/*
 * Renders a GDT splash header ad. createAdView inflates the splash layout, wraps it in a GDT
 * NativeAdContainer together with an optional host-supplied tips view, and keeps references to the
 * root view, progress bar and container. renderAdView then fills the title, text, call-to-action
 * and icon through a cached view holder. When the icon bitmap loads, its dominant Palette colour
 * becomes a diagonal gradient on the root view and the progress bar is hidden. That callback posts
 * through adContainer, so createAdView has to have run first.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.mopub.ad.gtd.GDTApplication;
import com.mopub.ad.gtd.R;
import com.mopub.bridge.AdBridge;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.view.MaterialProgressBarCycle;
import com.mopub.common.view.RoundRectImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.UiUtil;
import unnamed.PluginContext;

// 开屏头图广告
public class GDTNativeSplashRender extends PluginAdRenderer<StaticNativeAd> {
    /**
     * Set by createAdView and read later by imageRenderListener, which paints this view's
     * background.
     */
    public View rootView;
    /**
     * Hidden by imageRenderListener once a dominant colour has been found.
     */
    public MaterialProgressBarCycle progressBar;

    public View adContainer;

    public GDTNativeSplashRender(PluginContext pluginContext, Map<String, String> configMap, Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, configMap, localExtras, viewBinder);
    }

    /**
     * Accepts only SplashNativeAd, so a plain GdtUnifiedNativeAd is rejected, and the
     * BaseGDTStaticNativeAd cast in renderAdView holds for every accepted ad.
     */
    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof GDTNativeSplash20EventNative.SplashNativeAd;
    }

    @Override
    public boolean supports(@NonNull CustomEventNative customEventNative) {
        Preconditions.checkNotNull(customEventNative);
        return customEventNative instanceof GDTNativeSplash20EventNative;
    }

    /**
     * Asks the host delegate for a tips view, given the parent passed to createAdView, and adds it
     * at the bottom of the container. A null result adds nothing, and any Throwable is only
     * logged, so a tips failure never stops createAdView.
     */
    public final void addSplashTipsView(@Nullable ViewGroup viewGroup, NativeAdContainer adContainer, Context context) {
        try {
            View tipsView = AdBridge.getHostDelegate().getSplashTipsView(viewGroup);
            if (tipsView == null) {
                return;
            }
            Object tag = tipsView.getTag();
            final ViewParent parent = tipsView.getParent();
            // A view can have only one parent, so it is detached first; addView would otherwise
            // throw.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tipsView);
            }
            ViewGroup.LayoutParams layoutParams = tipsView.getLayoutParams();
            // Copies the tips view's own width and height into FrameLayout params so that BOTTOM
            // gravity takes effect inside the container.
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

    @NonNull
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {

        // Inflation uses the context from GDTApplication.wrapWithTheme. parent only supplies
        // layout params, because attachToRoot is false.
        Context modContext = GDTApplication.wrapWithTheme(context);
        final View convertView = LayoutInflater.from(modContext)
                .inflate(R.layout.phone_splash_gdt_native, parent, false);
        // Kept as fields because the palette callback may run after this method has returned.
        rootView = convertView.findViewById(R.id.gdt_native_splash_root);
        progressBar = convertView.findViewById(R.id.circle_progressBar);

        // This container is what the caller receives. The inflated layout sits inside it as the
        // first child, which GdtUnifiedNativeAd.prepare(View) picks with getChildAt(0) as its
        // click view.
        NativeAdContainer adContainer = new NativeAdContainer(modContext);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.removeAllViews();
        adContainer.addView(HookFrameLayout.hook(modContext, convertView));

        // Added after the layout, so the tips wrapper is the container's second child and is drawn
        // on top of it.
        addSplashTipsView(parent, adContainer, modContext);
        // Stored so that SplashNativeAd.getAdContainer can hand it to bindAdToView.
        this.adContainer = adContainer;
        return adContainer;
    }

    public View getNativeAdContainer() {
        return this.adContainer;
    }

    // Map of ad views to StaticNativeViewHolders
    public final WeakHashMap<View, StaticNativeViewHolder>
            holderCache = new WeakHashMap<>();

    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd nativeAd) {
        StaticNativeViewHolder holder = holderCache.get(view);
        if (holder == null) {
            holder = StaticNativeViewHolder.fromViewBinder(view, viewBinder);
            holderCache.put(view, holder);
        }
        NativeRendererHelper.addTextView(holder.titleView, nativeAd.getTitle());
        NativeRendererHelper.addTextView(holder.textView, nativeAd.getText());

        if (((BaseGDTEventNative.BaseGDTStaticNativeAd) nativeAd).isWhiteText()) {
            if (holder.titleView != null) {
                holder.titleView.setTextColor(Color.WHITE);
            }
            if (holder.textView != null) {
                holder.textView.setTextColor(Color.WHITE);
            }
        }

        NativeRendererHelper.addTextView(holder.callToActionView, nativeAd.getCallToAction());
        // Whatever state addTextView left the CTA in, a non-visible CTA gets the
        // public_view_details string and is shown. The button is therefore visible whenever the
        // layout has one.
        if (holder.callToActionView != null && holder.callToActionView.getVisibility() != View.VISIBLE) {
            // 不显示空白的 CTA
            String buttonText = view.getContext().getResources().getString(R.string.public_view_details);
            holder.callToActionView.setText(buttonText);
            holder.callToActionView.setVisibility(View.VISIBLE);
        }

        if (holder.iconImageView != null) {
            // The layout's icon view must be a RoundRectImageView or this cast throws. It gets a
            // border width of 1 and a 5 dp corner radius.
            RoundRectImageView roundRectImageView = (RoundRectImageView)holder.iconImageView;
            roundRectImageView.setBorderWidth(1f);
            roundRectImageView.setRadius(UiUtil.dip2px(view.getContext(), 5f));
        }
        // Through imageRenderListener, the loaded icon also decides the background colour.
        NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(), holder.iconImageView, imageRenderListener);
        super.renderAdView(view, nativeAd);
    }

    /**
     * Turns the loaded icon into the splash background. A null bitmap or a palette without a
     * dominant swatch leaves the spinner and the background unchanged.
     */
    public NativeImageHelper.ImageRenderListener imageRenderListener = new NativeImageHelper.ImageRenderListener() {
        @Override
        public void onLoaded(final Bitmap bitmap, String url) {
            if (bitmap == null) return;
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(@NonNull Palette palette) {
                    if (palette.getDominantSwatch() == null) return;
                    int rgb = palette.getDominantSwatch().getRgb();

                    // Builds a gradient from the dominant colour at alpha 77 of 255 (about 30%) to
                    // the same colour fully opaque. For rgb 0xFF336699 the stops are 0x4D336699
                    // and 0xFF336699.
                    final int[] colors = {Color.argb(77, Color.red(rgb), Color.green(rgb), Color.blue(rgb)), rgb};
                    final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                    // Queues the view changes on adContainer's thread through post. This needs
                    // adContainer to be non-null, which holds only after createAdView has run.
                    adContainer.post(new Runnable() { // 隐藏进度条, 展现背景色
                        @Override
                        public void run() {
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                            if (rootView == null) return;
                            // setBackgroundDrawable covers API levels below 16 (JELLY_BEAN), where
                            // setBackground does not exist.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                rootView.setBackgroundDrawable(gradientDrawable);
                            } else {
                                rootView.setBackground(gradientDrawable);
                            }
                        }
                    });
                }
            });
        }

        // A failed icon load leaves the progress bar visible and the default background in place.
        @Override
        public void onFailed() {
        }
    };

}
