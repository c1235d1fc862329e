/*
 * Renders a static native ad into a grid thumbnail layout inflated from the plugin's resources.
 * renderAdView first lets PluginAdRenderer apply its placement tweaks and hot-spot report data,
 * then fetches or builds a view holder for the view from the binder. It binds the title, main
 * image, icon, download badge and logo label. Both supports overloads return false, so this
 * renderer accepts no ad by its type.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.plugin.lib.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.PluginContext;

public class HomeFlowThumbnailRender extends PluginAdRenderer<StaticNativeAd> {
    /**
     * Weak keys, and weak holders as each holder references its view, let a holder go once its view
     * is collected. One holder is built per view and reused on later renders while it lives.
     */
    public final WeakHashMap<View, WeakReference<StaticNativeViewHolder>> viewHolders;

    public HomeFlowThumbnailRender(PluginContext pluginContext, Map<String, String> map, Map<String, Object> localExtras, ViewBinder viewBinder) {
        super(pluginContext, map, localExtras, viewBinder);
        this.viewHolders = new WeakHashMap<>();
    }

    /**
     * Returns a binder whose only override is the thumbnail layout id; every other lookup is left
     * to PluginViewBinder.
     */
    public static ViewBinder getThumbnailViewBinder() {
        return new PluginViewBinder() {
            @Override
            public int getLayoutId() {
                return R.layout.public_mopub_native_grid_ad_item;
            }
        };
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd baseNativeAd) {
        return false;
    }

    @Override
    public boolean supports(@NonNull CustomEventNative customEventNative) {
        return false;
    }

    @NonNull
    public View createAdView(@NonNull Context context, @Nullable ViewGroup viewGroup) {
        // Inflates with the plugin context, not the given one, so the plugin's layout and
        // resources resolve; attachToRoot is false, so the caller adds the view.
        return LayoutInflater.from(this.pluginContext).inflate(this.viewBinder.getLayoutId(), viewGroup, false);
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd staticNativeAd) {
        // Runs before binding, so the base-class placement checks see whatever content an earlier
        // render left in this view.
        super.renderAdView(view, staticNativeAd);
        // A key whose holder was already collected yields null here and falls through to building
        // a new holder.
        StaticNativeViewHolder staticNativeViewHolder = this.viewHolders.containsKey(view) ? this.viewHolders.get(view).get() : null;
        if (staticNativeViewHolder == null) {
            staticNativeViewHolder = StaticNativeViewHolder.fromViewBinder(view, this.viewBinder);
            this.viewHolders.put(view, new WeakReference<>(staticNativeViewHolder));
        }
        bindAdViews(staticNativeViewHolder, staticNativeAd, view);
    }

    public final void bindAdViews(StaticNativeViewHolder staticNativeViewHolder, StaticNativeAd staticNativeAd, View view) {
        // A null holder or view binds nothing, and the logo step is skipped too.
        if (staticNativeViewHolder == null || view == null) {
            return;
        }
        NativeRendererHelper.addTextView(staticNativeViewHolder.titleView, staticNativeAd.getTitle());
        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), staticNativeViewHolder.mainImageView, null);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), staticNativeViewHolder.iconImageView, null);
        // A reused view hides the badge again for an ad that is not an app download.
        View downloadIcon = view.findViewById(R.id.ad_download_icon);
        if (downloadIcon != null) {
            downloadIcon.setVisibility(staticNativeAd.isDownloadApp() ? View.VISIBLE : View.GONE);
        }
        bindAdLogo(staticNativeAd, view);
    }

    public final void bindAdLogo(StaticNativeAd staticNativeAd, View view) {
        String logoName;
        TextView textView = view.findViewById(R.id.ad_sign);
        // Leaves any earlier label when the view has no such id or the extra is missing or empty;
        // a non-String extra throws ClassCastException.
        if (textView == null || (logoName = (String) staticNativeAd.getExtra("ad_logo_name")) == null || TextUtils.isEmpty(logoName)) {
            return;
        }
        // Puts a fixed label before the name, so a name "X" shows as that label followed by "X".
        textView.setText("广告·" + logoName);
    }
}
