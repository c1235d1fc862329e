/*
 * Supplies shared helpers for plugin static native ads. The constructor resolves the plugin host
 * context, keeps the local config and reads the ad placement and a confirm-dialog mode. Renderers
 * can use fallbacks for an empty title or icon, drawn from host server attributes for the
 * "home_flow" and "bottomflow_ad" placements. Each call to the host delegate is wrapped so that
 * any throwable falls back to the top view, an empty string or a built-in title. Subclasses supply
 * getTypeName.
 */
package com.mopub.nativeads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.mopub.bridge.AdBridge;
import com.mopub.common.util.MopubLocalExtra;

import java.util.Map;

import unnamed.ConfigParser;
import unnamed.PluginContext;
import unnamed.NetworkState;

public abstract class PluginStaticNativeAd extends StaticNativeAd {
    public final PluginContext pluginHost;
    public final Map<String, String> localConfig;
    public final String adPlacement;
    /**
     * Mode read from "show_confirm_dialog": 2 always asks, 1 asks only on a non-Wi-Fi connection,
     * and any other value never asks.
     */
    public final int confirmDialogMode;

    public PluginStaticNativeAd(Context context,
                                Map<String, String> localConfig,
                                Map<String, Object> localExtras) {
        super(localExtras);
        this.pluginHost = PluginContext.getInstance(context);
        this.localConfig = localConfig;

        this.adPlacement = MopubLocalExtra.getAdPlacement(localExtras);
        // 3 is passed as the fallback to ConfigParser.parseInt. Because isConfirmDialogRequired
        // checks only 1 and 2, that fallback means no confirm dialog.
        this.confirmDialogMode = ConfigParser.parseInt(localConfig.get("show_confirm_dialog"), 3);
    }

    @NonNull
    public View resolveClickView(@NonNull View topView) {
        try {
            // If the host returns null or throws, topView itself is used, so callers never get
            // null.
            View view = AdBridge.getHostDelegate().getClickView(topView);
            return view != null ? view : topView;
        } catch (Throwable th) {
            return topView;
        }
    }

    @Deprecated
    public final String getDefaultIcon(@NonNull String adPlacement) {
        // Other placements get "" without asking the host.
        if ("home_flow".equals(adPlacement) || "bottomflow_ad".equals(adPlacement)) {
            try {
                return AdBridge.getHostDelegate().getServerAttributes("ad_sdk_config", "default_icon");
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the icon, or the placement's default icon if the icon is empty.
     */
    public final String getIconOrDefault(@NonNull String adPlacement, String icon) {
        if (!TextUtils.isEmpty(icon)) {
            return icon;
        } else {
            return getDefaultIcon(adPlacement);
        }
    }

    @Deprecated
    public final String getDefaultTitle(@NonNull String adPlacement) {
        if ("home_flow".equals(adPlacement) || "bottomflow_ad".equals(adPlacement)) {
            String title = "";
            try {
                title = AdBridge.getHostDelegate().getServerAttributes("ad_sdk_config", "default_title");
            } catch (Throwable throwable) {
                // ignore this exception
            }
            // Both an empty server value and a failed lookup fall back to the built-in literal, so
            // these two placements never get an empty default title.
            return TextUtils.isEmpty(title) ? "为你推荐" : title;
        }
        return "";
    }

    public final String getTitleOrDefault(@NonNull String adPlacement, String title) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return getDefaultTitle(adPlacement);
        }
    }

    /**
     * The checks run in the order title, icon, desc, image, not in parameter order. For example,
     * an empty iconUrl and imageUrl give "Lack elements : icon image". Returns null when all four
     * are non-empty.
     */
    public final String buildMissingElementsMessage(String title, String iconUrl, String imageUrl, String text) {
        final StringBuilder omitElements = new StringBuilder("");
        if (TextUtils.isEmpty(title)) {
            omitElements.append(" title");
        }

        if (TextUtils.isEmpty(iconUrl)) {
            omitElements.append(" icon");
        }

        if (TextUtils.isEmpty(text)) {
            omitElements.append(" desc");
        }

        if (TextUtils.isEmpty(imageUrl)) {
            omitElements.append(" image");
        }

        final String omitElementMsg = omitElements.toString();
        return !TextUtils.isEmpty(omitElementMsg) ?
                "Lack elements :" + omitElementMsg : null;
    }

    @SuppressLint("MissingPermission")
    public boolean isConfirmDialogRequired() {
        // For example, mode 1 on mobile data gives true and mode 1 on Wi-Fi gives false. Mode 2
        // gives true without checking the network.
        return confirmDialogMode == 2 || (confirmDialogMode == 1 && NetworkState.isConnectedWithoutWifi(pluginHost));
    }

    @Override
    public String getRenderType() throws Throwable {
        return super.getRenderType();
    }

    public abstract String getTypeName();
}
