/*
 * Picks a ViewBinder from the ad placement in the local extras. Each branch returns an anonymous
 * PluginViewBinder that sets the layout and overrides only the IDs that differ for that placement.
 * A null or unknown placement falls through to the general native item binder.
 */
package com.mopub.nativeads;

import cn.norvavio.moffice.plugin.bridge.common.CommonBridge;
import cn.norvavio.moffice.plugin.bridge.common.HostCommonDelegate;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.MopubLocalExtra;
import com.mopub.plugin.lib.R;

import java.util.Map;

public final class ViewBinderFactory {

    private ViewBinderFactory() {
    }

    public static ViewBinder create(final Map<String, Object> extras) {
        final String placement = MopubLocalExtra.getAdPlacement(extras);

        MoPubLog.d("placement: " + placement);

        // Comparing on the literal side keeps a null placement from throwing and sends it to the
        // final branch.
        if ("native_banner".equals(placement)) {
            return new PluginViewBinder() {
                @Override
                public int getAdChoiceContainerId() {
                    // The banner layout has its own ad-choice and privacy-icon views, so these two
                    // IDs replace the shared ones.
                    return R.id.native_banner_ad_choices_container;
                }

                @Override
                public int getLayoutId() {
                    return R.layout.public_native_banner_ad_mopub_layout;
                }

                @Override
                public int getPrivacyInformationIconImageId() {
                    return R.id.native_banner_ad_privacy_info;
                }
            };
        } else if ("splash".equals(placement)) {
            // Read once at creation and captured by the binder. A non-Boolean value in the map
            // throws ClassCastException here. A missing value selects the mopub-style splash page.
            final Boolean hasLogo = (Boolean) extras.get("ad_splash_has_logo");
            return new PluginViewBinder() {
                @Override
                public int getLayoutId() {
                    return hasLogo != null && hasLogo ? R.layout.phone_splash_native_server_style_page : R.layout.phone_splash_native_mopub_style_page;
                }
            };
        } else if ("bottomflow_ad".equals(placement)) {
            return new PluginViewBinder() {
                @Override
                public int getFrameLayoutId() {
                    // This is the same ID the base class returns, so the layout is what really
                    // sets this placement apart.
                    return R.id.native_ad_parent;
                }

                @Override
                public int getLayoutId() {
                    return R.layout.public_infoflow_ad_mopub_layout;
                }
            };
        } else if ("close_file_page".equals(placement)) {
            return new PluginViewBinder() {
                @Override
                public int getLayoutId() {
                    return R.layout.public_interstitial_ad_mopub_layout;
                }
            };
        } else {
            return new PluginViewBinder() {
                @Override
                public int getLayoutId() {
                    // The pad check runs on each getLayoutId call, not at creation. If the
                    // delegate is null or isPad throws, the phone layout is used.
                    boolean isPad;
                    HostCommonDelegate hostCommonDelegate = CommonBridge.getHostCommonDelegate();
                    try {
                        isPad = hostCommonDelegate.isPad();
                    } catch (Throwable th) {
                        th.printStackTrace();
                        isPad = false;
                    }
                    return isPad ? R.layout.public_pad_mopub_native_ad_item : R.layout.public_mopub_native_ad_item;
                }
            };
        }
    }
}
