/*
 * Loads one GDT unified native ad and adapts it to the MoPub-style native ad flow. doLoadNativeAd
 * creates a GdtUnifiedNativeAd and calls loadAd. Its listener stores the first returned ad in
 * adItem, writes ad_action_type and possibly style into the local extras map, and then hands
 * title, description and image URLs to populateAd or reports a failure. Later, initViewRender
 * picks a renderer by placement and ad shape, and getAdContainer casts that renderer back to reach
 * its NativeAdContainer. prepare then binds adItem to that container, registers the event listener
 * and reports the impression.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.MopubLocalExtra;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConfigParser;
import unnamed.UiUtil;
import unnamed.CollectionUtil;

/**
 * 广点通新接口
 *
 */
public class GDTRender20EventNative extends BaseGDTEventNative {

    /**
     * Holds the single ad bound by loadAd(). Until then, adItem is null and the getters return
     * "", -1 or false.
     */
    public static class GdtUnifiedNativeAd extends BaseGDTStaticNativeAd{
        public NativeUnifiedADData adItem;
        public Map<String, String> configMap;
        public Map<String, Object> extraData;

        public GdtUnifiedNativeAd(Context context, CustomEventNativeListener listener, Map<String, String> serverExtras, Map<String, Object> localExtras) {
            super(context, listener, serverExtras, localExtras);
            // configMap and extraData are the serverExtras and localExtras maps themselves, so
            // entries put into extraData while loading land in the caller's map.
            this.configMap = serverExtras;
            this.extraData = localExtras;
        }

        @Override
        public String getTypeName() {
            return "guangdiantong";
        }

        /**
         * Branch order matters. The home_flow_thumbnail check wins over everything, and the
         * three-picture check that follows needs adItem already set. getAdContainer repeats these
         * choices as casts, so its final cast throws ClassCastException for any renderer type it
         * does not list.
         */
        public MoPubAdRenderer initViewRender() {
            if ("home_flow_thumbnail".equals(getLocalExtras().get("ad_placement"))) {
                return new GdtHomeFlowThumbnailRender(pluginHost, configMap, getLocalExtras(), HomeFlowThumbnailRender.getThumbnailViewBinder());
            }

            // 信息流3大图广告
            if (isThreePicCard()) {
                return new GDTInfoFlowThreePicCardRender(pluginHost, configMap, getLocalExtras(), null);
            } else {
                final String type = MopubLocalExtra.getAdPlacement(getLocalExtras());
                final ViewBinder viewBinder = ViewBinderFactory.create(getLocalExtras());
                final ViewBinder newViewBinder;
                // Only bottomflow_ad placements replace the factory binder with
                // GdtBottomViewBinder.
                if ("bottomflow_ad".equals(type)) {
                    newViewBinder = new GdtBottomViewBinder();
                } else {
                    newViewBinder = viewBinder;
                }
                return new GDTRender20Renderer(pluginHost, configMap, getLocalExtras(), newViewBinder);
            }
        }

        @Override
        public String getAdTitle() {
            return adItem != null ? adItem.getTitle() : "";
        }

        @Override
        public int getDownloadStatus() {
            return adItem != null ? adItem.getAppStatus() : -1;
        }

        @Override
        public String getDescription() {
            return adItem != null ? adItem.getDesc() : "";
        }

        @Override
        public String getImageUrl() {
            return adItem != null ? adItem.getImgUrl() : "";
        }

        @Override
        public boolean isDownloadBlocked() {
            return adItem == null;
        }

        @Override
        public boolean isDownloadable() {
            // With no ad loaded this is false. Otherwise it needs an app ad whose status differs
            // from FLAG_DOWNLOAD_OPEN.
            return adItem != null
                    && adItem.isAppAd()
                    && adItem.getAppStatus() != FLAG_DOWNLOAD_OPEN /*is an app not has installed*/;
        }

        @Override
        public void prepare(View view) {
            if (view != null) {
                final NativeAdContainer adContainer = (NativeAdContainer)getAdContainer();
                List<View> clickList = new ArrayList<>();
                clickList.add(resolveClickView(adContainer.getChildAt(0)));
                adItem.bindAdToView(pluginHost, adContainer, createAdSignLayoutParams(), clickList);
                // Clicks will be reported with this view.
                bindEventListener(view);
            }
            // 广告曝光在 prepare 中通知
            notifyAdImpressed();
        }

        @Override
        public void bindClickView(View view) {
            // 点击区域由 bindAdToView 处理
        }

        @Override
        public void handleAdClick(View view) {
            notifyAdClicked();
        }

        @Override
        public void prepare(View view, List<View> applyTrackingElements) {
            // A non-empty list replaces the single default click view, and clicks are then
            // reported with adContainer. An empty list falls back to prepare(view).
            if (!CollectionUtil.isEmpty(applyTrackingElements)) {
                final NativeAdContainer adContainer = (NativeAdContainer)getAdContainer();
                adItem.bindAdToView(pluginHost, adContainer, createAdSignLayoutParams(), applyTrackingElements);
                bindEventListener(adContainer);
                notifyAdImpressed();
            } else {
                prepare(view);
            }
        }

        public final FrameLayout.LayoutParams createAdSignLayoutParams() {
            // show_ad_sign defaults to 2, and only 1 shows the sign. A missing value or 2 gives a
            // 0 x 0 box; 1 gives 30 x 10 dp at the bottom-right.
            int showAdSign = ConfigParser.parseInt(configMap.get("show_ad_sign"), 2);
            boolean isAdSignShown = showAdSign == 1;
            int w = isAdSignShown ? UiUtil.dip2px(pluginHost, 30f) : 0;
            int h = isAdSignShown ? UiUtil.dip2px(pluginHost, 10f) : 0;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);
            p.gravity =  Gravity.BOTTOM | Gravity.RIGHT;
            // These two placements inset the sign 1.5 dp from the right and bottom edges; every
            // other placement keeps zero margins.
            if (TextUtils.equals(adPlacement, "bottomflow_ad")
                    || TextUtils.equals(adPlacement, "close_file_page")) {
                int margin = UiUtil.dip2px(pluginHost, 1.5f);
                p.rightMargin = margin;
                p.bottomMargin = margin;
            }
            return p;
        }

        public View getAdContainer() {
            if ("home_flow_thumbnail".equals(getLocalExtras().get("ad_placement"))) {
                return ((GdtHomeFlowThumbnailRender) getViewRender()).getNativeAdContainer();
            }
            // Detected by renderer type rather than by isThreePicCard, so this branch follows
            // whatever initViewRender actually built.
            if (getViewRender() instanceof GDTInfoFlowThreePicCardRender) {
                return ((GDTInfoFlowThreePicCardRender) getViewRender()).getNativeAdContainer();
            }
            return ((GDTRender20Renderer) getViewRender()).getNativeAdContainer();
        }

        /**
         * True only for bottomflow_ad placements whose loaded ad has pattern type 3 and at least
         * three image URLs. It is false before loading, and an ad with 2 images also gives false.
         */
        public boolean isThreePicCard() {
            boolean result = false;
            if("bottomflow_ad".equals(adPlacement)) {
                if (this.adItem != null && adItem.getAdPatternType() == 3) {
                    List<String> imgList = this.adItem.getImgList();
                    result = imgList != null && imgList.size() >= 3;
                }
            }
            return result;
        }

        public void loadAd() {
            // appId and posId are inherited, and pluginHost is passed as the SDK context.
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(pluginHost, appId, posId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (CollectionUtil.isEmpty(list)) {
                        //返回的广告是空
                        listener.onNativeAdFailed(NativeErrorCode.ERROR_CODE_INTERNAL_ERROR);
                        return;
                    }

                    // Only the first ad is kept. adItem is assigned before ad_action_type is
                    // written because isDownloadable reads it.
                    adItem = list.get(0);
                    extraData.put("ad_action_type", isDownloadable() ? "download" : "default");
                    // The only call passes null, so callToActionText becomes null on this path.
                    bindAdData(adItem, null);
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (listener != null) {
                        // A null adError is converted from an empty message.
                        listener.onNativeAdFailed(NativeErrorCode.convAdResponse2NativeErrorCode(adError != null ? adError.getErrorMsg() : ""));
                    }
                    if (adError != null) {
                        MoPubLog.d("GDTRender20EventNative onNoAD! [" + adError.getErrorCode() + "]" + adError.getErrorMsg());
                    }
                }

                public final void bindAdData(NativeUnifiedADData item, String videoDesc) {
                    callToActionText = videoDesc;
                    adItem = item;
                    // hasMissingElements runs after both adItem and callToActionText have been
                    // updated.
                    if (adItem == null || hasMissingElements()) {
                        // 广告数据缺少构建View所必须的元素
                        listener.onNativeAdFailed(NativeErrorCode.ERROR_CODE_INTERNAL_ERROR);
                    } else { // 所有可用,正常展示
                        if (isThreePicCard()) {
                            // Called after adItem is assigned, because isThreePicCard() depends
                            // on it.
                            GdtUnifiedNativeAd.this.extraData.put("style", "bottomflow_3pic");
                        }

                        populateAd(adItem.getTitle(), adItem.getDesc(), adItem.getImgUrl(), adItem.getIconUrl());
                    }
                }

            });
            // Ads open in the SDK's inner browser. loadData(1) starts the request, and its results
            // arrive in the listener above.
            nativeUnifiedAD.setBrowserType(BrowserType.Inner);
            nativeUnifiedAD.loadData(1);
            if (isConfirmDialogRequired()) {
                nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
            }
        }

        /**
         * Does nothing while adItem is null. Exposure is ignored because prepare() already reports
         * the impression. Clicks report the view passed in, and SDK errors reach listener as
         * failures.
         */
        public void bindEventListener(final View view) {
            // 广点通的广告回调(包括点击回调)交给这里的listener
            if (adItem != null) {
                adItem.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADClicked() {
                        // onAdClick receives the view given to bindEventListener. That is the
                        // prepared view from prepare(View), or the container from the list form of
                        // prepare.
                        onAdClick(view);
                    }

                    @Override
                    public void onADError(AdError adError) {
                        if (listener != null) {
                            listener.onNativeAdFailed(NativeErrorCode.convAdResponse2NativeErrorCode(adError != null ? adError.getErrorMsg() : ""));
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
            }
        }

        /**
         * Null before a successful load.
         */
        public NativeUnifiedADData getAdItem() {
            return adItem;
        }
    }

    @Override
    public void doLoadNativeAd(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // The outcome reaches listener only through the SDK callbacks set up in loadAd.
        new GdtUnifiedNativeAd(context, listener, serverExtras, localExtras).loadAd();
    }

    @Override
    public String getType() {
        return "guangdiantong";
    }

}
