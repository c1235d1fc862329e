/*
 * Loads a full-screen splash ad from the qq.e SDK for an Activity. The outer event checks the
 * context and the app and position ids, initializes the SDK manager, then creates a SplashAd and
 * calls loadAd. SplashAd either takes a cached ad from ECPMProxy, keyed by placement, group id and
 * tag, or fetches a new one. A freshly loaded ad may be cached; then deliverLoaded reports it
 * loaded, or reports ECPM_PRICE_NO_MATCH when its level does not match the requested tag. The
 * renderer later calls showAd, and activity lifecycle callbacks decide whether a dismiss that
 * follows a click is reported.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mopub.ECPMProxy;
import com.mopub.ad.gtd.GDTApplication;
import com.mopub.ad.gtd.GDTEcpmAdWrapper;
import com.mopub.ad.gtd.SplashADListenerWrapper;
import com.mopub.common.kstat.KStatAgent;
import com.mopub.common.kstat.KStatEvent;
import com.mopub.common.logging.MoPubLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import unnamed.ActivityLifecycleAdapter;

public class GDTSplashEventNative extends PluginCustomEventNative {
    private static final String GDT_FULLSCREEN = "guangdiantong_fullscreen";
    private static final String APPID = "app_id";
    private static final String NATIVE_POSID = "pos_id";
    public static final String TAG = "GDTSplashEventNative ";
    /**
     * Both ids must be non-empty; a missing key returns null, which TextUtils.isEmpty treats as
     * empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String appId = serverExtras.get(APPID);
        final String posId = serverExtras.get(NATIVE_POSID);
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
    }

    @Override
    public String getModuleName() {
        return "ad_gdt";
    }

    @Override
    public String getPlacementId(Map<String, String> serverExtras) {
        return serverExtras != null ? serverExtras.get(NATIVE_POSID) : null;
    }

    @Override
    public String getType() {
        return GDT_FULLSCREEN;
    }

    @Override
    public void loadNativeAd(Context context, MoPubAdRenderer renderer, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        super.loadNativeAd(context, renderer, listener, localExtras, serverExtras);
        // The SplashAd keeps the Activity to build the SDK ad and to watch its lifecycle, so any
        // other context fails with INVALID_ACTIVITY.
        if (!(context instanceof Activity)) {
            MoPubLog.d(TAG + "Unable to get Activity.");
            listener.onNativeAdFailed(NativeErrorCode.INVALID_ACTIVITY);
            return;
        }
        if (extrasAreValid(serverExtras)) {
            // The SDK manager is initialized with the themed context and the app id before
            // SplashAd builds its SplashAD.
            GDTADManager.getInstance().initWith(GDTApplication.wrapWithTheme(context), serverExtras.get(APPID));
            new SplashAd(
                    (Activity) context,
                    listener, serverExtras, localExtras
            ).loadAd();
        } else {
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            }
        }
    }

    /**
     * One load: it fetches a splash ad or reuses a cached one, reports the result, and shows it
     * when the renderer calls showAd. SDK callbacks arrive through SplashADListenerWrapper.
     */
    public static class SplashAd extends PluginStaticNativeAd implements SplashADListener {
        public final Activity splashActivity;
        public final CustomEventNativeListener listener;
        public final String posId;
        public SplashAD splashAD;
        public Map<String, Object> extras;
        public GDTSplashAdRenderer renderer;
        public SplashADListenerWrapper listenerWrapper;
        public GDTEcpmAdWrapper ecpmAdWrapper;
        public boolean ecpmRequest = true;
        public final String ecpmTag;

        public boolean useSdkSkipView = true;

        public boolean isUseSdkSkipView() {
            return useSdkSkipView;
        }

        public SplashAd(Activity context,
                        CustomEventNativeListener listener,
                        Map<String, String> serverExtras,
                        Map<String, Object> localExtras) {
            super(context, serverExtras, localExtras);
            this.splashActivity = context;
            this.listener = listener;
            this.posId = serverExtras.get(NATIVE_POSID);
            this.extras = localExtras;
            // renderer.mSkipView is read in loadAd, which relies on this cast holding a
            // GDTSplashAdRenderer.
            this.renderer = (GDTSplashAdRenderer) getViewRender();
            // The SDK skip view is turned off only when use_sdk_skip is exactly "false"; a missing
            // key or any other value keeps it on.
            this.useSdkSkipView = !"false".equals(localConfig.get("use_sdk_skip"));
            addExtra("ad_logo_name", "广点通");

            // Registered during construction, so click and pause tracking is already active when
            // the ad loads.
            registerLifecycleCallbacks();
            placement = (String) localExtras.get("ad_placement");

            // An empty ecpm_tag turns off caching and price matching, and ecpmGroupId is
            // then "".
            ecpmTag = serverExtras.get("ecpm_tag");
            // ecpm_request stays true when the key is missing; otherwise Boolean.parseBoolean
            // turns "true" in any letter case into true and every other string into false.
            String ecpmRequestValue = serverExtras.get("ecpm_request");
            if (ecpmRequestValue != null) {
                ecpmRequest = Boolean.parseBoolean(ecpmRequestValue);
            }

            ecpmGroupId = TextUtils.isEmpty(ecpmTag) ? "" : ECPMProxy.convertId(placement, this, true, posId);

        }

        /**
         * Key, used together with placement and the ecpm tag, for this ad's entry in ECPMProxy's
         * cache; getCacheAd, evict and cacheAd all use it.
         */
        public final String ecpmGroupId;
        public final String placement;

        /**
         * splashAD must already be set; both callers assign it first. If the ad's level maps to an
         * ecpm tag, the ad and its tag are recorded in extras. A tag that does not match ecpmTag
         * reports ECPM_PRICE_NO_MATCH instead of a load and stores this ad under key_baseNativeAd.
         * Otherwise, including when ecpmTag is empty, the listener gets onNativeAdLoaded.
         */
        public void deliverLoaded() {
            String splashEcpmTag = ECPMProxy.checkEcpmTag(splashAD.getECPMLevel());
            if (!TextUtils.isEmpty(ecpmTag) && ECPMProxy.canRunEcpm() && ECPMProxy.isEcpmTag(splashEcpmTag)) {
                MoPubLog.d(GDTSplashEventNative.TAG + "ecpm: " + ecpmTag + " - server: " + splashEcpmTag);
                extras.put("ecpm_ad", splashAD);
                extras.put("ad_tags", splashEcpmTag);

                if (!ECPMProxy.match(splashEcpmTag, ecpmTag)) {
                    extras.put("key_baseNativeAd", this);
                    if (listener != null) {
                        listener.onNativeAdFailed(NativeErrorCode.ECPM_PRICE_NO_MATCH);
                    }
                    return;
                }
            }

            if (listener != null) {
                listener.onNativeAdLoaded(SplashAd.this);
            }
        }

        /**
         * Without an ecpm tag this always fetches. With a tag, a cached SplashAD is reused first;
         * if there is none and ecpm_request was false while ECPMProxy can run, it fails with no
         * request at all.
         */
        public void loadAd() {
            if (!TextUtils.isEmpty(ecpmTag)) {
                GDTEcpmAdWrapper cacheAd = ECPMProxy.getCacheAd(placement, ecpmGroupId, ecpmTag);

                if (cacheAd != null && cacheAd.splashAD != null) {
                    ecpmAdWrapper = cacheAd;
                    splashAD = ecpmAdWrapper.splashAD;
                    // The cached ad's wrapper is pointed at this instance, so SDK callbacks for
                    // the reused ad reach this SplashAd rather than the one that first loaded it.
                    cacheAd.listener.setListener(SplashAd.this);
                    // ecpm_request false in extras marks a result served from the cache; a fresh
                    // fetch sets it to true below.
                    extras.put("ecpm_request", false);
                    deliverLoaded();
                    return;
                }

                // The failure is reported only to a non-null listener, and the log line is written
                // only in that case as well.
                if (!ecpmRequest && ECPMProxy.canRunEcpm()) {
                    if (listener != null) {
                        MoPubLog.d(GDTSplashEventNative.TAG + " no cache ecpm ad");
                        listener.onNativeAdFailed(NativeErrorCode.ECPM_PRICE_NO_MATCH);
                    }
                    return;
                }
            }

            try {
                // A new wrapper is created for each fetch; onADLoaded later caches this same
                // wrapper with the ad.
                listenerWrapper = new SplashADListenerWrapper(SplashAd.this);
                // Without the SDK skip view, the renderer's skip view goes to the SDK. fetchAdOnly
                // only loads; showAd displays the ad.
                splashAD = useSdkSkipView ? new SplashAD(splashActivity, this.posId, listenerWrapper, 0) :
                        new SplashAD(splashActivity,
                                renderer.mSkipView, this.posId,
                                listenerWrapper, 0);
                extras.put("ecpm_request", true);
                splashAD.fetchAdOnly();
            } catch (Exception ex) {
                MoPubLog.d(TAG + ex.toString());
            }
        }

        /**
         * The same constant the outer event returns from getType; onADExposure also sends it as
         * adfrom.
         */
        @Override
        public String getTypeName() {
            return GDTSplashEventNative.GDT_FULLSCREEN;
        }

        @Override
        public String getRenderType() throws Throwable {
            return "render_some_by_sdk";
        }

        /**
         * Builds the splash renderer with no view binder and with this ad, so its renderAdView can
         * call showAd.
         */
        public MoPubAdRenderer initViewRender() {
            return new GDTSplashAdRenderer(splashActivity, pluginHost, localConfig, getLocalExtras(), null, this);
        }

        public boolean isSdkRender() {
            return true;
        }

        //点击后页面被暂停时，下一次关闭回调不通知
        public boolean closeAllowed = true;
        /**
         * In this class it is only ever set to true, so after one click every later pause blocks
         * the next dismiss notice until a resume.
         */
        public boolean clicked = false;

        /**
         * The adapter is registered on the Application and compares each activity with
         * splashActivity by identity, then unregisters itself when that activity is destroyed.
         * Example: the user clicks, the splash activity pauses and closeAllowed turns false. A
         * dismiss that arrives before the resume is then not reported, and it resets closeAllowed
         * to true.
         */
        public final void registerLifecycleCallbacks() {
            if (splashActivity != null) {
                splashActivity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        super.onActivityDestroyed(activity);
                        if (splashActivity == activity) {
                            MoPubLog.d(GDTSplashEventNative.TAG + "onActivityDestroyed");
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        super.onActivityPaused(activity);
                        if (splashActivity == activity) {
                            MoPubLog.d(GDTSplashEventNative.TAG + "onActivityPaused");
                            if (clicked) {
                                closeAllowed = false;
                            }
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        super.onActivityResumed(activity);
                        if (splashActivity == activity) {
                            MoPubLog.d(GDTSplashEventNative.TAG + "onActivityResumed");
                            closeAllowed = true;
                        }
                    }
                });
            }
        }

        /**
         * Does nothing when splashAD was never assigned, for example after the fetch threw. With a
         * tag set, ECPMProxy is told about the show using the wrapper kept from the cache or from
         * onADLoaded.
         */
        public void showAd(ViewGroup parent) {
            if (splashAD != null) {
                try {
                    splashAD.showAd(parent);
                    if (!TextUtils.isEmpty(ecpmTag)) {
                        ECPMProxy.adShow(placement, ecpmAdWrapper);
                    }
                } catch (Exception ex) {
                    MoPubLog.d(TAG + ex.toString());
                }
            }
        }

        /**
         * clicked is set before the click is reported, so the pause that follows the click blocks
         * the dismiss notice.
         */
        @Override
        public void onADClicked() {
            MoPubLog.d(TAG + "onADClicked");
            clicked = true;
            notifyAdClicked();
        }

        /**
         * One suppressed dismiss turns closeAllowed back on, so the next dismiss is reported
         * again.
         */
        @Override
        public void onADDismissed() {
            MoPubLog.d(TAG + "onADDismissed");
            if (closeAllowed) {
                notifyAdCloseClick();
            } else {
                closeAllowed = true;
            }
        }

        /**
         * Sends an ad_sdkshow stat event with placement "splash", the type name and the position
         * id.
         */
        @Override
        public void onADExposure() {
            MoPubLog.d(TAG + "onADExposure");
            KStatEvent kStatEvent = KStatEvent.newBuilder().setName("ad_sdkshow").setParams("placement", "splash")
                    .setParams("adfrom", getTypeName()).setParams("placement_id", posId).build();
            KStatAgent.eventNormal(kStatEvent);
        }

        /**
         * A fresh ad whose level maps to an ecpm tag evicts the old entry for this placement and
         * group and takes its place, and it is cached before it is delivered. Ads whose activity
         * is already finishing are not cached; either way, deliverLoaded runs.
         */
        @Override
        public void onADLoaded(long expireTimestamp) {
            MoPubLog.d(TAG + "onADLoaded");
            if (!TextUtils.isEmpty(ecpmTag)) {
                String splashLevelTag = ECPMProxy.checkEcpmTag(splashAD.getECPMLevel());
                if (ECPMProxy.isEcpmTag(splashLevelTag) && !splashActivity.isFinishing()) {
                    ECPMProxy.evict(placement, ecpmGroupId);
                    ecpmAdWrapper = new GDTEcpmAdWrapper(splashAD, listenerWrapper);
                    ECPMProxy.cacheAd(placement, ecpmGroupId, splashLevelTag, posId, ecpmAdWrapper);
                }
            }
            deliverLoaded();
        }

        /**
         * The SDK's present callback counts as the impression.
         */
        @Override
        public void onADPresent() {
            MoPubLog.d(GDTSplashEventNative.TAG + "onADPresent");
            notifyAdImpressed();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            MoPubLog.d(TAG + "onADTick:" + millisUntilFinished);
        }

        /**
         * The error message is converted into a NativeErrorCode for the listener. Example: with
         * the SDK skip view off, the renderer's skip view was given to the SDK, so it is hidden on
         * the main thread; with it on, hide is false and nothing changes.
         */
        @Override
        public void onNoAD(AdError adError) {
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.convAdResponse2NativeErrorCode(adError.getErrorMsg()));
            }
            if (renderer != null) {
                renderer.onAdFailedOnMainThread(!isUseSdkSkipView());
            }

            MoPubLog.d(TAG + "onNoAD! [" + adError.getErrorCode() + "]" + adError.getErrorMsg());
        }
    }

}
