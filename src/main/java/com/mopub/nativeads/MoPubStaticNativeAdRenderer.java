/*
 * Base renderer for static native ads whose subclasses supply the view. renderAdView reuses or
 * builds a holder per view and binds text, images and the privacy icon. It then starts a
 * call-to-action refresher tied to adView's attach state, copies extras and shows the main view.
 * On the splash placement it forces the call-to-action visible, then hands off to
 * PluginAdRenderer. adView, the runnable and the attach listener are shared instance state, so one
 * renderer drives one refresh loop at a time.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mopub.common.Preconditions;
import com.mopub.plugin.lib.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.PluginContext;

public abstract class MoPubStaticNativeAdRenderer extends PluginAdRenderer<StaticNativeAd> {
    /**
     * Holders are cached per view with weak keys, and held weakly as they reference their view, so
     * a reused view skips the id lookups and dropped views free their holders.
     */
    @NonNull
    @VisibleForTesting
    public final WeakHashMap<View, WeakReference<StaticNativeViewHolder>> viewHolders;
    /**
     * Host view for the refresh loop; the listener and runnable read this field each time they
     * run, so a new value redirects later posts.
     */
    public View adView;
    /**
     * Replaced on every render; run() reposts whatever this field holds at that moment, not
     * itself.
     */
    public UpdateCallToActionRunnable updateCallToActionRunnable;
    /**
     * Kept so the next render can unregister it before adding its own.
     */
    public View.OnAttachStateChangeListener callToActionAttachListener;

    @NonNull
    public abstract View createAdView(@NonNull Context context, @Nullable ViewGroup viewGroup);

    public MoPubStaticNativeAdRenderer(PluginContext pluginContext, Map<String, String> map, Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, map, localExtras, viewBinder);
        this.viewHolders = new WeakHashMap<>();
    }

    /**
     * True only for StaticNativeAd instances; a null argument fails in Preconditions.
     */
    public boolean supports(@NonNull BaseNativeAd baseNativeAd) {
        Preconditions.checkNotNull(baseNativeAd);
        return baseNativeAd instanceof StaticNativeAd;
    }

    public boolean supports(@NonNull CustomEventNative customEventNative) {
        Preconditions.checkNotNull(customEventNative);
        return customEventNative instanceof CustomEventNative;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd staticNativeAd) {
        // A holder collected after its key survived yields null and is rebuilt, so lookups never
        // reuse a dead holder.
        StaticNativeViewHolder viewHolder = viewHolders.containsKey(view) ? viewHolders.get(view).get() : null;
        if (viewHolder == null) {
            viewHolder = StaticNativeViewHolder.fromViewBinder(view, viewBinder);
            viewHolders.put(view, new WeakReference<>(viewHolder));
        }
        bindAdContent(viewHolder, staticNativeAd);
        attachCallToActionUpdater(viewHolder, staticNativeAd);
        // Fills the binder's extra views with values from the ad's extras map.
        NativeRendererHelper.updateExtras(viewHolder.mainView, viewBinder.getExtras(), staticNativeAd.getExtras());
        setMainViewVisibility(viewHolder, View.VISIBLE);

        // On the splash placement, always show the call-to-action button
        if ("splash".equals(placement)) {
            // Resource lookup failures are printed, so the base-class render below still runs.
            try {
                TextView callToActionView = viewHolder.callToActionView;
                if (callToActionView != null && callToActionView.getVisibility() != View.VISIBLE) {
                    callToActionView.setText(pluginContext.getResources().getString(R.string.public_view_details));
                    callToActionView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, so the base-class placement checks, such as hiding an empty call-to-action,
        // see the bound content.
        super.renderAdView(view, staticNativeAd);
    }

    public void bindAdContent(@NonNull StaticNativeViewHolder staticNativeViewHolder, @NonNull StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(staticNativeViewHolder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(staticNativeViewHolder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(staticNativeViewHolder.callToActionView, staticNativeAd.getCallToAction());
        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), staticNativeViewHolder.mainImageView, null);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), staticNativeViewHolder.iconImageView, null);
        NativeRendererHelper.addPrivacyInformationIcon(staticNativeViewHolder.privacyInformationIconImageView,
                staticNativeAd.getPrivacyInformationIconImageUrl(), staticNativeAd.getPrivacyInformationIconClickThroughUrl());
        View privacyInformationIconImageView = staticNativeViewHolder.privacyInformationIconImageView;
        // An INVISIBLE icon still takes layout space; GONE removes it from the layout.
        if (privacyInformationIconImageView != null && privacyInformationIconImageView.getVisibility() == View.INVISIBLE) {
            privacyInformationIconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until adView is set. The first refresh is posted 16 ms after attach, and the
     * runnable then reposts itself every 500 ms. Detaching removes the pending callback, which
     * ends the loop. The listener of an earlier render is removed, so one loop runs per attach.
     */
    public void attachCallToActionUpdater(StaticNativeViewHolder staticNativeViewHolder, StaticNativeAd staticNativeAd) {
        if (staticNativeViewHolder == null || this.adView == null || staticNativeAd == null) {
            return;
        }
        this.updateCallToActionRunnable = new UpdateCallToActionRunnable(staticNativeViewHolder, staticNativeAd);
        // Drops the previous render's listener first; without this, each render would add another
        // and every attach would start one more loop.
        this.adView.removeOnAttachStateChangeListener(this.callToActionAttachListener);
        this.callToActionAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {
                if (MoPubStaticNativeAdRenderer.this.adView != null && MoPubStaticNativeAdRenderer.this.updateCallToActionRunnable != null) {
                    MoPubStaticNativeAdRenderer.this.adView.removeCallbacks(MoPubStaticNativeAdRenderer.this.updateCallToActionRunnable);
                }
            }

            @Override
            public void onViewAttachedToWindow(View view) {
                // The 16 ms delay lets the first refresh run after the attach has finished.
                MoPubStaticNativeAdRenderer.this.adView.postDelayed(MoPubStaticNativeAdRenderer.this.updateCallToActionRunnable, 16L);
            }
        };
        this.adView.addOnAttachStateChangeListener(this.callToActionAttachListener);
    }

    /**
     * A binder with no main view id leaves mainView null, which is skipped here.
     */
    public void setMainViewVisibility(@NonNull StaticNativeViewHolder staticNativeViewHolder, int visibility) {
        if (staticNativeViewHolder.mainView != null) {
            staticNativeViewHolder.mainView.setVisibility(visibility);
        }
    }

    /**
     * Non-static, so run() can reach the renderer's current adView and runnable fields.
     */
    public class UpdateCallToActionRunnable implements Runnable {
        public final StaticNativeAd ad;
        public final StaticNativeViewHolder holder;

        private UpdateCallToActionRunnable(StaticNativeViewHolder staticNativeViewHolder, StaticNativeAd staticNativeAd) {
            this.holder = staticNativeViewHolder;
            this.ad = staticNativeAd;
        }

        public void run() {
            // Rewrites only a visible view with non-empty text, so a hidden button stays hidden
            // and is never blanked.
            if (this.holder.callToActionView != null && this.holder.callToActionView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.ad.getCallToAction())) {
                this.holder.callToActionView.setText(this.ad.getCallToAction());
            }

            // Keep refreshing the call-to-action text while the view is attached
            if (MoPubStaticNativeAdRenderer.this.adView != null && MoPubStaticNativeAdRenderer.this.updateCallToActionRunnable != null) {
                // Each run schedules the next one 500 ms later, giving about two refreshes per
                // second until detach removes the pending post.
                MoPubStaticNativeAdRenderer.this.adView.postDelayed(MoPubStaticNativeAdRenderer.this.updateCallToActionRunnable, 500L);
            }
        }
    }
}
