/*
 * Native ad adapter base. loadNativeAd rejects devices below API 16 and configurations lacking the
 * app or position id, then hands off to the subclass's doLoadNativeAd. The nested ad class reads
 * those ids and a text color from the remote extras. Its populateAd fills the ad fields,
 * pre-caches the images and notifies the listener: on the "home_flow_thumbnail" placement only
 * after the images are cached, otherwise at once. Clicks reach onAdClick through
 * OnAdClickListener. For a downloadable app that is not yet installed or ready to open, a
 * confirmation dialog is shown first; otherwise the click goes straight to the subclass's
 * handleAdClick. Subclasses supply the ad text, image and download state.
 */
package com.mopub.nativeads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.norvavio.plugin.KPluginActivity;

import com.mopub.ad.gtd.Constants;
import com.mopub.ad.gtd.GDTApplication;
import com.mopub.ad.gtd.R;
import com.mopub.bridge.AdBridge;
import com.mopub.common.KsoAdReportNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.NetworkState;

public abstract class BaseGDTEventNative extends PluginCustomEventNative {

    /**
     * Remote extras keys for the app id and the position id; both must be non-empty for a load to
     * proceed.
     */
    public static final String NATIVE_APP_ID = "app_id_eng";
    public static final String NATIVE_POS_ID = "pos_id_eng";

    /**
     * Download states compared against getDownloadStatus to pick the call-to-action text and to
     * decide whether a confirmation is required.
     */
    public static final int FLAG_DOWNLOAD_OPEN = 1;
    public static final int FLAG_DOWNLOADING = 4;
    public static final int FLAG_DOWNLOAD_INSTALL = 8;

    public static final String NO_WIFI = "_no_wifi";
    public static final String WIFI = "_wifi";
    public static final String HOME_POSITION = "home";

    @Override
    public String getModuleName() {
        return "ad_gdt";
    }

    @Override
    public String getPlacementId(final Map<String, String> serverExtras) {
        if (serverExtras != null) {
            return serverExtras.get(NATIVE_POS_ID);
        } else {
            return null;
        }
    }

    public boolean extrasAreValid(Map<String, String> serverExtras) {
        return !TextUtils.isEmpty(serverExtras.get(NATIVE_APP_ID))
                && !TextUtils.isEmpty(serverExtras.get(NATIVE_POS_ID));
    }

    @Override
    public void loadNativeAd(@NonNull Context context, @NonNull MoPubAdRenderer adRenderer, @NonNull CustomEventNative.CustomEventNativeListener customEventNativeListener, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> remoteExtras) {
        super.loadNativeAd(context, adRenderer, customEventNativeListener, localExtras, remoteExtras);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            String errorMsg = "Only Android API >= 16 support the GDT Renderer 2.0 AD.";
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.convAdResponse2NativeErrorCode(errorMsg));
        } else {
            if (extrasAreValid(remoteExtras)) {
                doLoadNativeAd(context, customEventNativeListener, localExtras, remoteExtras);
            } else {
                customEventNativeListener.onNativeAdFailed(
                        NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            }
        }
    }

    public abstract void doLoadNativeAd(Context context, CustomEventNative.CustomEventNativeListener customEventNativeListener, Map<String, Object> localExtras, Map<String, String> remoteExtras);

    /**
     * Ad object shared by the concrete renderers; the context is wrapped with the plugin theme
     * before it reaches the superclass.
     */
    public abstract static class BaseGDTStaticNativeAd extends PluginStaticNativeAd {
        public final CustomEventNative.CustomEventNativeListener listener;
        public final String appId;
        public final String posId;
        public String textColor;
        public String callToActionText;

        public BaseGDTStaticNativeAd(Context context, CustomEventNative.CustomEventNativeListener listener, Map<String, String> remoteExtras, Map<String, Object> localExtras) {
            super(GDTApplication.wrapWithTheme(context), remoteExtras, localExtras);
            this.listener = listener;
            this.appId = remoteExtras.get(BaseGDTEventNative.NATIVE_APP_ID);
            this.posId = remoteExtras.get(BaseGDTEventNative.NATIVE_POS_ID);
            this.textColor = remoteExtras.get("text_color");
            this.addExtra("ad_logo_name", "广点通");
        }

        @Override
        @SuppressLint({"MissingPermission"})
        public boolean isConfirmDialogRequired() {
            return super.isConfirmDialogRequired() && !this.isDownloadBlocked() && this.isDownloadable() && this.getDownloadStatus() != BaseGDTEventNative.FLAG_DOWNLOAD_OPEN && this.getDownloadStatus() != BaseGDTEventNative.FLAG_DOWNLOAD_INSTALL;
        }

        /**
         * Missing elements are reported from the raw values before titles and icons are replaced
         * by placement defaults.
         */
        public void populateAd(String title, String text, String imageUrl, String adIconImgUrl) {
            String missedElements = this.buildMissingElementsMessage(title, adIconImgUrl, imageUrl, text);
            if (!TextUtils.isEmpty(missedElements)) {
                KsoAdReportNew.reportLackElements(this.getLocalExtras(), this.adPlacement, this.getTypeName(), missedElements);
            }

            title = this.getTitleOrDefault(this.adPlacement, title);
            adIconImgUrl = this.getIconOrDefault(this.adPlacement, adIconImgUrl);
            // Debug-log builds prefix the title and text with the plugin version code, so the
            // source of the ad can be seen.
            if (Constants.isDebugLogVersion()) {
                long appVersion = GDTApplication.getVersionCode();
                title = "from 插件" + appVersion + " " + title;
                text = "from 插件" + appVersion + " " + text;
            }

            this.setTitle(title);
            this.setText(text);
            this.setMainImageUrl(imageUrl);
            this.setIconImageUrl(adIconImgUrl);
            this.updateCallToAction();
            List<String> imageUrls = new ArrayList();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrls.add(imageUrl);
            }

            if (!TextUtils.isEmpty(adIconImgUrl)) {
                imageUrls.add(adIconImgUrl);
            }

            // For "home_flow_thumbnail" the loaded callback waits for caching to succeed; the
            // failure callback fires on any placement whose images fail to cache.
            NativeImageHelper.preCacheImages(this.pluginHost, imageUrls, new NativeImageHelper.ImageListener() {
                @Override
                public void onImagesCached() {
                    if ("home_flow_thumbnail".equals(BaseGDTStaticNativeAd.this.adPlacement)) {
                        BaseGDTStaticNativeAd.this.listener.onNativeAdLoaded(BaseGDTStaticNativeAd.this);
                    }

                }

                @Override
                public void onImagesFailedToCache(NativeErrorCode errorCode) {
                    BaseGDTStaticNativeAd.this.listener.onNativeAdFailed(errorCode);
                }
            });
            // Every other placement is reported as loaded right away, without waiting for the
            // images.
            if (!"home_flow_thumbnail".equals(this.adPlacement)) {
                this.listener.onNativeAdLoaded(this);
            }

            KsoAdReport.autoReportAdDetails(this.getLocalExtras(), title, text, adIconImgUrl, imageUrl, "guangdiantong");
        }

        /**
         * Applies only to "home_flow_thumbnail"; every other placement reports no missing
         * elements.
         */
        public boolean hasMissingElements() {
            return "home_flow_thumbnail".equals(this.adPlacement) && (TextUtils.isEmpty(this.getAdTitle()) || TextUtils.isEmpty(this.getDescription()) || TextUtils.isEmpty(this.getImageUrl()));
        }

        public abstract String getAdTitle();

        public abstract String getDescription();

        public abstract String getImageUrl();

        public abstract int getDownloadStatus();

        public abstract boolean isDownloadable();

        public abstract boolean isDownloadBlocked();

        public abstract void bindClickView(View view);

        @Override
        public boolean isDownloadApp() {
            return !this.isDownloadBlocked() && this.isDownloadable();
        }

        /**
         * A blocked download returns early and leaves any earlier call-to-action text in place. A
         * non-downloadable ad gets an empty string. A downloadable ad gets the download-now text
         * unless its status is open, downloading or install; an unknown status keeps the default.
         */
        public void updateCallToAction() {
            String callToAction = "";
            if (isDownloadBlocked()) {
                return;
            }
            if (this.isDownloadable()) {
                int actionRes = R.string.public_download_immediately;
                switch (this.getDownloadStatus()) {
                    case FLAG_DOWNLOAD_OPEN:
                        actionRes = R.string.public_open;
                        break;
                    case FLAG_DOWNLOADING:
                        actionRes = R.string.documentmanager_auto_update_title;
                        break;
                    case FLAG_DOWNLOAD_INSTALL:
                        actionRes = R.string.public_installd;
                }

                callToAction = this.pluginHost.getString(actionRes);
            }

            this.setCallToAction(callToAction);
        }

        /**
         * Only the "splash" placement can ask the host. A host that throws is treated as refusing.
         */
        public boolean canShowDownloadConfirm() {
            if (!TextUtils.equals("splash", adPlacement)) return false;
            try {
                return AdBridge.getHostDelegate().canShowDownloadConfirmDialog(adPlacement);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        }

        @SuppressLint({"MissingPermission"})
        public void onAdClick(final View view) {
            if (isDownloadBlocked()) {
                return;
            }

            if (!this.isConfirmDialogRequired()) {
                this.handleAdClick(view);
            } else {
                if (this.mCustomDialogListener != null) {
                    this.mCustomDialogListener.buttonClick();
                }

                Context hostContext = this.pluginHost.getHostContext();
                if (hostContext instanceof Activity) {
                    hostContext = KPluginActivity.wrapWithTheme((Activity) hostContext);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                // Default message when the host does not allow the download confirmation. With it,
                // Wi-Fi or no network at all selects the Wi-Fi text, a metered network selects the
                // other text, and a title is added.
                int desTipsStrId = R.string.public_not_wifi_and_confirm;
                if (canShowDownloadConfirm()) {
                    // 根据网络环境区分提示文案
                    if (NetworkState.isWifiConnected(pluginHost) || !NetworkState.isNetworkAvailable(pluginHost)) {
                        desTipsStrId = R.string.public_wifi_and_confirm_download;
                    } else {
                        desTipsStrId = R.string.public_not_wifi_and_confirm_download;
                    }

                    builder.setTitle(pluginHost.getString(R.string.public_confirm_title_tips));
                }

                builder.setMessage(this.pluginHost.getString(desTipsStrId));
                builder.setPositiveButton(this.pluginHost.getString(R.string.public_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A confirmed click is reported before the real click handling runs.
                        KsoAdReportNew.reportAdConfirm(BaseGDTStaticNativeAd.this.adPlacement, "click_yes");
                        BaseGDTStaticNativeAd.this.handleAdClick(view);
                    }
                });
                builder.setNegativeButton(this.pluginHost.getString(R.string.public_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        KsoAdReportNew.reportAdConfirm(BaseGDTStaticNativeAd.this.adPlacement, "click_no");
                        if (BaseGDTStaticNativeAd.this.mCustomDialogListener != null) {
                            BaseGDTStaticNativeAd.this.mCustomDialogListener.dismiss();
                        }

                    }
                });

                try {
                    // The dismiss listener is attached after show. Closing the dialog through
                    // either button also fires it, so the custom listener's dismiss can run again
                    // and a "close" report follows.
                    builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (BaseGDTStaticNativeAd.this.mCustomDialogListener != null) {
                                BaseGDTStaticNativeAd.this.mCustomDialogListener.dismiss();
                                KsoAdReportNew.reportAdConfirm(BaseGDTStaticNativeAd.this.adPlacement, "close");
                            }
                        }
                    });
                } catch (Exception e) {
                    // If show throws, the custom listener is still dismissed so it is not left
                    // waiting.
                    if (this.mCustomDialogListener != null) {
                        this.mCustomDialogListener.dismiss();
                    }
                }

                // "show" is reported after the try, so it is sent even when showing the dialog
                // failed.
                KsoAdReportNew.reportAdConfirm(this.adPlacement, "show");
            }

        }

        public abstract void handleAdClick(View view);

        public boolean isWhiteText() {
            return "white".equals(this.textColor);
        }

        /**
         * The impression is notified even when the view is null.
         */
        public void prepare(View view) {
            if (view != null) {
                this.bindClickView(view);
                view.setOnClickListener(new OnAdClickListener());
            }

            this.notifyAdImpressed();
        }

        @Override
        public void prepare(View view, List<View> list) {
            if (CollectionUtil.isEmpty(list)) {
                super.prepare(view, list);
            } else {
                if (view != null) {
                    bindClickView(view);
                }

                for (View v : list) {
                    v.setOnClickListener(new OnAdClickListener());
                }

                notifyAdImpressed();
            }
        }

        public class OnAdClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                BaseGDTStaticNativeAd.this.onAdClick(v);
            }
        }

        /**
         * Supplies the bottom info-flow layout and the id of the frame that hosts the ad.
         */
        public class GdtBottomViewBinder extends PluginViewBinder {
            @Override
            public int getLayoutId() {
                return R.layout.gdt_bottom_infoflow_ad_mopub_layout;
            }

            @Override
            public int getFrameLayoutId() {
                return R.id.native_ad_parent;
            }
        }
    }
}
