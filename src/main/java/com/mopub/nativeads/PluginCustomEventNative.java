/*
 * Base for plugin ad loaders. Subclasses name their module, type and placement id, and the shown
 * load step only tags the extras with sdk_type set to plugin, so an override that skips super
 * loses the tag.
 */
package com.mopub.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class PluginCustomEventNative extends CustomEventNative {
    public abstract String getModuleName();

    public abstract String getPlacementId(Map<String, String> map);

    public abstract String getType();

    public void loadNativeAd(@NonNull Context context, @NonNull MoPubAdRenderer moPubAdRenderer, @NonNull CustomEventNativeListener customEventNativeListener, Map<String, Object> extras, @NonNull Map<String, String> params) {
        this.addPluginSign(extras);
    }

    public void addPluginSign(Map<String, Object> extras) {
        // Null extras are skipped, so nothing is tagged.
        if(extras != null) {
            extras.put("sdk_type", "plugin");
        }
    }
}
