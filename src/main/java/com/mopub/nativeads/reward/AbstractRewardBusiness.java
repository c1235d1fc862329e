/*
 * Defines the callbacks a rewarded-video flow calls as an ad is requested, loaded, fails, is
 * shown, clicked and rewarded, plus the three JavaScript URL strings each implementation hands
 * back. The static factory maps a content string to a concrete class, loads it by reflection and
 * calls its (Map, listener) constructor, so every implementation must declare exactly that
 * constructor signature. Subclasses share the server extras map and the listener through the two
 * final fields set here.
 */
package com.mopub.nativeads.reward;

import android.text.TextUtils;

import com.mopub.nativeads.RewardVideoEventNative;

import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class AbstractRewardBusiness {

    public static final String AD_FROM = "guangdiantong";

    public static final String AD_REQUEST = "request";

    public static final String AD_REQUEST_SUCCESS = "request_success";

    public static final String AD_REQUEST_FAILED = "request_failed";

    public static final String AD_SHOW = "show";

    public static final String AD_CLICK = "click";

    /**
     * Key/value settings from the caller; subclasses that read ids from it do so in their
     * constructors, so it must be non-null for them.
     */
    public final Map<String, String> mServerExtras;

    /**
     * May be null; subclasses check it before calling onVideoRewardSuccess.
     */
    public final RewardVideoEventNative.RewardVideoEventNativeListener mEventNativeListener;

    public AbstractRewardBusiness(Map<String, String> serverExtras,
                                  RewardVideoEventNative.RewardVideoEventNativeListener listener) {
        mServerExtras = serverExtras;
        mEventNativeListener = listener;
    }

    public abstract void onADStartLoad();

    public abstract void onADLoaded();

    public abstract void onADError(String errorMsg, String errorCode);

    public abstract void onADExpose();

    public abstract void onADClick();

    public abstract void onADReward();

    public abstract String getVideoLoadSuccessMessage();

    public abstract String getVideoLoadFailureMessage(int errorCode, String msg);

    public abstract String getVideoRewardSuccessMessage();

    // Picks the implementation by content type, falling back to the welfare business.
    public static AbstractRewardBusiness create(String content, Map<String, String> serverExtras,
                                                RewardVideoEventNative.RewardVideoEventNativeListener eventNativeListener) {
        // The checks run one after another; any value other than the two known strings, including
        // null, leaves clsName null so the default is chosen.
        String clsName = null;
        if (TextUtils.equals(content, "xinde")) {
            clsName = "com.mopub.nativeads.reward.GDTXinDeBusiness";
        }

        if (TextUtils.equals(content, "novel")) {
            clsName = "com.mopub.nativeads.reward.GDTNovelBusiness";
        }

        if (TextUtils.isEmpty(clsName)) {
            clsName = "com.mopub.nativeads.reward.GDTWelfareBusiness";
        }

        AbstractRewardBusiness business = null;
        // Any reflection failure, such as a renamed class or a changed constructor signature, is
        // caught and printed, so callers get null and must check for it.
        try {
            Class clazz = Class.forName(clsName).asSubclass(AbstractRewardBusiness.class);
            Constructor constructor =  clazz.getDeclaredConstructor(Map.class, RewardVideoEventNative.RewardVideoEventNativeListener.class);
            constructor.setAccessible(true);
            business =  (AbstractRewardBusiness) constructor.newInstance(serverExtras, eventNativeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return business;
    }
}
