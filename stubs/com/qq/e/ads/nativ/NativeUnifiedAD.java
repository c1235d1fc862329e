package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.Inventory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad loader. Ads come from the inventory (see Inventory); the
 * answer is posted to the main looper.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** No effect: the stand-in opens no landing pages. */
    public void setBrowserType(BrowserType browserType) {
    }

    /** No effect: the stand-in downloads no apps. */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * Answers with up to count ads of the position, or onNoAD with the position's error.
     */
    public void loadData(int count) {
        final Inventory inventory = Inventory.of(posId);
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (JSONObject ad : inventory.ads.subList(0, Math.min(count, inventory.ads.size()))) {
            ads.add(new Data(ad));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onNoAD(inventory.error);
                } else {
                    listener.onADLoaded(ads);
                }
            }
        });
    }

    /** One inventory ad. */
    private static class Data implements NativeUnifiedADData {
        private final JSONObject ad;
        private NativeADEventListener eventListener;

        Data(JSONObject ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.optString("title");
        }

        @Override
        public String getDesc() {
            return ad.optString("desc");
        }

        @Override
        public String getIconUrl() {
            return ad.optString("iconUrl");
        }

        @Override
        public String getImgUrl() {
            return ad.optString("imgUrl");
        }

        @Override
        public List<String> getImgList() {
            JSONArray array = ad.optJSONArray("imgList");
            if (array == null) {
                return null;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }

        @Override
        public int getAppStatus() {
            return ad.optInt("appStatus");
        }

        @Override
        public boolean isAppAd() {
            return ad.optBoolean("appAd");
        }

        @Override
        public int getAdPatternType() {
            return ad.optInt("patternType");
        }

        /**
         * Adds the ad sign to the container, routes clicks on the click views to the event
         * listener, and reports the exposure once the container is attached to a window.
         */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews) {
            TextView adSign = new TextView(context);
            adSign.setText("广告");
            adSign.setTextSize(8);
            container.addView(adSign, adLogoParams);
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onADExposed();
                    }
                }
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.eventListener = listener;
        }
    }
}
