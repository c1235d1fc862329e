// Stand-in for the host's native-ad SDK: an ad with texts, images and extras that a renderer shows.
package com.mopub.nativeads;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the live local extras map it was built with. The renderer is made once, on the first
 * getViewRender call, so subclasses may build it from state set after construction.
 */
public abstract class StaticNativeAd extends BaseNativeAd {

    /**
     * The host's hooks around the plug-in's download confirm dialog.
     */
    public interface CustomDialogListener {
        void buttonClick();

        void dismiss();
    }

    private final Map<String, Object> mLocalExtras;
    private final Map<String, Object> mExtras = new HashMap<>();
    private String mTitle;
    private String mText;
    private String mMainImageUrl;
    private String mIconImageUrl;
    private String mCallToAction;
    private MoPubAdRenderer mViewRender;
    protected CustomDialogListener mCustomDialogListener;

    public StaticNativeAd(Map<String, Object> localExtras) {
        mLocalExtras = localExtras;
    }

    public Map<String, Object> getLocalExtras() {
        return mLocalExtras;
    }

    public void setCustomDialogListener(CustomDialogListener listener) {
        mCustomDialogListener = listener;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        mMainImageUrl = mainImageUrl;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        mIconImageUrl = iconImageUrl;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    /**
     * No ad of the plug-in carries a privacy icon, so both are null.
     */
    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public void addExtra(String key, Object value) {
        mExtras.put(key, value);
    }

    public Object getExtra(String key) {
        return mExtras.get(key);
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public boolean isDownloadApp() {
        return false;
    }

    /**
     * The plug-in renders the whole ad unless a subclass says otherwise.
     */
    public String getRenderType() throws Throwable {
        return "render_by_plugin";
    }

    public MoPubAdRenderer getViewRender() {
        if (mViewRender == null) {
            mViewRender = initViewRender();
        }
        return mViewRender;
    }

    public MoPubAdRenderer initViewRender() {
        return null;
    }

    public void prepare(View view) {
    }

    public void prepare(View view, List<View> clickViews) {
        prepare(view);
    }
}
