/*
 * Maps each view-role getter to a view ID in the plugin library's resources, so every ad layout
 * uses the same view names. getLayoutId is left abstract, so each binder built by
 * ViewBinderFactory only chooses a layout and may override a few IDs.
 */
package com.mopub.nativeads;

import com.mopub.plugin.lib.R;

public abstract class PluginViewBinder extends ViewBinder {

    @Override
    public int getCloseClickAreaId() {
        // Returns the same ID as getAdChoiceContainerId, so the close click area and the ad-choice
        // container are the same view in the layout.
        return R.id.native_ad_choice_container;
    }

    @Override
    public int getAdChoiceContainerId() {
        return R.id.native_ad_choice_container;
    }

    @Override
    public int getFrameLayoutId() {
        return R.id.native_ad_parent;
    }

    @Override
    public int getTextId() {
        return R.id.native_ad_text;
    }

    @Override
    public int getTitleId() {
        return R.id.native_ad_title;
    }

    @Override
    public int getTipsId() {
        return R.id.native_ad_tips;
    }

    @Override
    public int getTipsParentId() {
        return R.id.native_ad_tips_parent;
    }

    @Override
    public int getMainImageId() {
        return R.id.native_ad_main_image;
    }

    @Override
    public int getIconImageId() {
        return R.id.native_ad_icon_image;
    }

    @Override
    public int getBackgroundImgId() {
        return R.id.native_ad_bg_image;
    }

    @Override
    public int getMediaContainerId() {
        return R.id.native_ad_media_container;
    }

    @Override
    public int getIconContainerId() {
        return R.id.native_ad_icon_container;
    }

    @Override
    public int getPrivacyInformationIconImageId() {
        return R.id.native_ad_privacy_information_icon_image;
    }

    @Override
    public int getCallToActionTextId() {
        return R.id.native_ad_call_to_action_text;
    }

    @Override
    public int getWifiPreCachedTipsId() {
        // A subclass layout must contain each of these IDs, or it must override the getter.
        return R.id.native_ad_wifi_cache_tips_text;
    }
}
