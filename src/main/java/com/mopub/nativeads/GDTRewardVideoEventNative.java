/*
 * Loads a rewarded video through the qq.e ad SDK, using the app id and position id found in the
 * server extras. It passes the SDK's callbacks on to a RewardVideoEventNativeListener and an
 * AbstractRewardBusiness. loadRewardVideoAD stores the listener, checks the ids, creates the
 * business object, initializes the SDK manager and starts the load. After that, adListener reads
 * the listener, business and rewardVideoAD fields as each callback arrives. The video is shown as
 * soon as it finishes loading.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.ad.gtd.GDTApplication;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.reward.AbstractRewardBusiness;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardVideoEventNative extends RewardVideoEventNative {

    /**
     * Replaced on every load that passes the id check, and read by onADLoad to show the video; it
     * stays null until such a load happens.
     */
    public RewardVideoAD rewardVideoAD;
    /**
     * Assigned only after both ids pass the check, so an early return keeps its earlier value,
     * which is null on the first call; every use is null-checked.
     */
    public AbstractRewardBusiness business;
    public RewardVideoEventNativeListener listener;
    /**
     * The callbacks read the listener, business and rewardVideoAD fields at call time, so they act
     * on whatever the latest loadRewardVideoAD call stored.
     */
    public RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            MoPubLog.i("GDTRewardVideo onAdLoad, callback onVideoLoadSuccess. RewardVideoEventNativeListener: " + listener);
            // On load the steps run in order: the listener hears success with the message built by
            // business, then the video is shown, then business is told it has loaded.
            if (listener != null && business != null) {
                listener.onVideoLoadSuccess(business.getVideoLoadSuccessMessage());
            }
            // hasShown keeps a video that was already shown from being shown again.
            if (null != rewardVideoAD && !rewardVideoAD.hasShown()) {
                rewardVideoAD.showAD();
            }
            if (null != business) {
                business.onADLoaded();
            }
        }

        @Override
        public void onVideoCached() {
            MoPubLog.i("GDTRewardVideo onVideoCached");
        }

        @Override
        public void onADShow() {
            MoPubLog.i("GDTRewardVideo onADShow");
        }

        @Override
        public void onADExpose() {
            MoPubLog.i("GDTRewardVideo onADExpose");
            if (null != business) {
                business.onADExpose();
            }
        }

        @Override
        public void onReward() {
            MoPubLog.i("GDTRewardVideo onReward");
            if (null != business) {
                business.onADReward();
            }
        }

        @Override
        public void onADClick() {
            MoPubLog.i("GDTRewardVideo onADClick");
            if (null != business) {
                business.onADClick();
            }
        }

        @Override
        public void onVideoComplete() {
            MoPubLog.i("GDTRewardVideo onVideoComplete");
        }

        @Override
        public void onADClose() {
            MoPubLog.i("GDTRewardVideo onADClose");
        }

        @Override
        public void onError(AdError adError) {
            MoPubLog.i("GDTRewardVideo onError, callback onVideoLoadSuccess. RewardVideoEventNativeListener: " + listener);
            // A failure goes to both the listener and business; business gets the error code as a
            // string, so code 5004 becomes "5004".
            if (listener != null) {
                listener.onVideoLoadFailure(adError.getErrorCode(), adError.getErrorMsg());
            }
            if (null != business) {
                business.onADError(adError.getErrorMsg(), "" + adError.getErrorCode());
            }
        }
    };

    public String getModuleName() {
        return "ad_gdt";
    }

    /**
     * Builds the failure text through business; before any load passes the id check there is no
     * business, and the method returns null.
     */
    public String getFailureMessage(int errorCode, String errorMsg) {
        if (null != business) {
            return business.getVideoLoadFailureMessage(errorCode, errorMsg);
        }
        return null;
    }

    /**
     * A null serverExtras gives an empty string for both ids, and the check below then reports
     * code -1. For example, extras with app_id_eng but no pos_id_eng give a null posId;
     * TextUtils.isEmpty treats that as empty, so the same failure is reported.
     */
    public void loadRewardVideoAD(
            Context context, Map<String, String> serverExtras, RewardVideoEventNativeListener listener) {
        // Stored before validation, so even a call that fails replaces the listener that
        // adListener will notify.
        this.listener = listener;
        String appId;
        if (serverExtras != null) {
            appId = serverExtras.get("app_id_eng");
        } else {
            appId = "";
        }

        String posId;
        if (serverExtras != null) {
            posId = serverExtras.get("pos_id_eng");
        } else {
            posId = "";
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            if (null != listener) {
                listener.onVideoLoadFailure(-1, "The appId or posId is null.");
            }
            return;
        }
        String businessType = "";
        if (serverExtras != null) {
            // A missing business_type key leaves null here, and that null is passed to
            // AbstractRewardBusiness.create unchanged.
            businessType = serverExtras.get("business_type");
        }
        business = AbstractRewardBusiness.create(businessType, serverExtras, this.listener);
        // The same themed context is used for SDK initialization and for the RewardVideoAD.
        context = GDTApplication.wrapWithTheme(context);

        // The SDK manager is initialized with the app id before the RewardVideoAD is built and
        // loaded.
        GDTADManager.getInstance().initWith(context, appId);
        rewardVideoAD = new RewardVideoAD(context, appId, posId, adListener);
        rewardVideoAD.loadAD();
        // business hears onADStartLoad only after loadAD has already been called.
        if (null != business) {
            business.onADStartLoad();
        }
    }
}
