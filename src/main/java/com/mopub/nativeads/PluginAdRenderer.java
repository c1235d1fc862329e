/*
 * Common base for plugin ad renderers. It keeps the plugin context, local extras and binder, and
 * reads the placement from the extras once, at construction. renderAdView, which subclasses must
 * call, adjusts visibility and styling for two named placements. For a hot-spot layout it then
 * sets the click-report map built from the extras and refreshes the widget.
 */
package com.mopub.nativeads;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.mopub.common.KsoAdReportNew;
import com.mopub.common.util.MopubLocalExtra;
import com.mopub.common.view.TrackHotSpotPositionLayout;
import com.mopub.plugin.lib.R;

import java.util.Map;

import unnamed.PluginContext;

public abstract class PluginAdRenderer<T extends BaseNativeAd> implements MoPubAdRenderer<T> {
    public final PluginContext pluginContext;
    public final Map<String, Object> extras;
    public final ViewBinder viewBinder;
    public final String placement;

    public PluginAdRenderer(PluginContext pluginContext, Map<String, String> map, Map<String, Object> localExtras, ViewBinder viewBinder) {
        this.pluginContext = pluginContext;
        this.extras = localExtras;
        this.viewBinder = viewBinder;

        // A null placement matches neither branch in renderAdView, so only the hot-spot step
        // applies.
        placement = MopubLocalExtra.getAdPlacement(localExtras);
    }

    public ViewBinder getViewBinder() {
        return this.viewBinder;
    }

    @Deprecated
    public boolean supports(@NonNull BaseNativeAd baseNativeAd) {
        return false;
    }

    @Deprecated
    public boolean supports(@NonNull CustomEventNative customEventNative) {
        return false;
    }

    @CallSuper
    public void renderAdView(@NonNull View view, @NonNull T ad) {
        try {
            // Hides an empty call-to-action button and empty ad text, and turns an INVISIBLE
            // privacy icon into GONE, so unused parts take no space in the bottom flow layout.
            if ("bottomflow_ad".equals(this.placement)) {
                Button button = view.findViewById(R.id.native_ad_call_to_action_text);
                if (button != null && TextUtils.isEmpty(button.getText())) {
                    button.setVisibility(View.GONE);
                }
                ImageView imageView = view.findViewById(R.id.native_ad_privacy_information_icon_image);
                if (imageView != null && imageView.getVisibility() == View.INVISIBLE) {
                    imageView.setVisibility(View.GONE);
                }
                TextView textView = view.findViewById(R.id.native_ad_text);
                if (textView != null && TextUtils.isEmpty(textView.getText().toString())) {
                    textView.setVisibility(View.GONE);
                }
            } else if ("close_file_page".equals(this.placement)) {
                TextView callToAction = view.findViewById(this.viewBinder.getCallToActionTextId());
                if (callToAction != null) {
                    // A non-Integer extra throws here; the catch below absorbs it, and the rest of
                    // this branch is skipped.
                    Integer processThemeColor = (Integer) this.extras.get("processThemeColor");
                    if (processThemeColor == null) {
                        // With no color passed in, the plugin's interstitial theme color is used.
                        processThemeColor = this.pluginContext.getResources().getColor(R.color.phone_public_interstitial_theme_color);
                    }
                    callToAction.setBackgroundColor(processThemeColor);

                    // A call-to-action hidden by an earlier bind is shown with a generic details
                    // label, so this placement always has a visible button.
                    if (callToAction.getVisibility() != View.VISIBLE) {
                        callToAction.setText(this.pluginContext.getResources().getString(R.string.public_view_details));
                        callToAction.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // Swallowing failures here keeps the hot-spot reporting step below running.
            e.printStackTrace();
        }

        // Only hot-spot layouts get report data; any other view type is left as rendered.
        if (view instanceof TrackHotSpotPositionLayout) {
            TrackHotSpotPositionLayout trackHotSpotPositionLayout = (TrackHotSpotPositionLayout) view;
            trackHotSpotPositionLayout.setAdReportMap(KsoAdReportNew.getAdClickFocusMap(this.extras));
            trackHotSpotPositionLayout.refreshWidget();
        }
    }
}
