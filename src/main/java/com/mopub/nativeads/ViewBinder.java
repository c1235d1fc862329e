/*
 * Declares the resource IDs a native ad renderer needs for one layout: the layout itself and each
 * view role in it. A map of named extra IDs sits alongside them for views beyond those roles.
 */
package com.mopub.nativeads;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewBinder {
    @NonNull
    public Map<String, Integer> extras = new HashMap<>();

    public ViewBinder() {
    }

    public abstract int getLayoutId();

    public abstract int getCloseClickAreaId();

    public abstract int getFrameLayoutId();

    public abstract int getAdChoiceContainerId();

    public abstract int getTextId();

    public abstract int getTipsId();

    public abstract int getTipsParentId();

    public abstract int getTitleId();

    public abstract int getMainImageId();

    public abstract int getIconImageId();

    public abstract int getMediaContainerId();

    public abstract int getIconContainerId();

    public abstract int getCallToActionTextId();

    public abstract int getWifiPreCachedTipsId();

    public abstract int getPrivacyInformationIconImageId();

    public abstract int getBackgroundImgId();

    @NonNull
    public void addExtra(String key, int resId) {
        // A duplicate key overwrites the earlier ID.
        this.extras.put(key, resId);
    }

    @NonNull
    public void addExtras(Map<String, Integer> extras) {
        // Replaces the whole map with a copy, so extras added earlier are dropped. A null argument
        // makes the HashMap constructor throw.
        this.extras = new HashMap<>(extras);
    }

    public Map<String, Integer> getExtras() {
        return this.extras;
    }
}
