// Stand-in for the host's native-ad SDK: the adapter the host asks to load and play a reward video.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

/**
 * Built by class name with its no-arg constructor. The listener's messages are javascript URLs
 * that the host runs in its page.
 */
public abstract class RewardVideoEventNative {

    public interface RewardVideoEventNativeListener {
        void onVideoLoadSuccess(String message);

        void onVideoLoadFailure(int errorCode, String errorMsg);

        void onVideoRewardSuccess(String message);
    }

    public abstract void loadRewardVideoAD(Context context, Map<String, String> serverExtras,
                                           RewardVideoEventNativeListener listener);

    public abstract String getModuleName();

    public abstract String getFailureMessage(int errorCode, String errorMsg);
}
