package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.Inventory;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's splash ad. fetchAdOnly loads the position's first inventory ad (see
 * Inventory), answering on the main looper; showAd puts it into a container. A click on the
 * creative reports a click; a click on the skip view (the one given, else the SDK's own "跳过"
 * view in the container) dismisses it.
 */
public class SplashAD {
    /** How long a fetched ad stays valid. */
    private static final long VALIDITY_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private JSONObject ad;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, posId, listener, fetchDelay);
    }

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        final Inventory inventory = Inventory.of(posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (inventory.ads.isEmpty()) {
                    listener.onNoAD(inventory.error);
                } else {
                    ad = inventory.ads.get(0);
                    listener.onADLoaded(System.currentTimeMillis() + VALIDITY_MILLIS);
                }
            }
        });
    }

    /**
     * Does nothing before an ad was fetched.
     */
    public void showAd(ViewGroup container) {
        if (ad == null) {
            return;
        }
        TextView creative = new TextView(activity);
        creative.setText(ad.optString("title"));
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(creative, new FrameLayout.LayoutParams(-1, -1));
        View skip = skipContainer;
        if (skip == null) {
            TextView ownSkip = new TextView(activity);
            ownSkip.setText("跳过");
            container.addView(ownSkip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
            skip = ownSkip;
        }
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADDismissed();
            }
        });
        listener.onADPresent();
        listener.onADExposure();
    }

    /** The fetched ad's ECPM level, "" when none. */
    public String getECPMLevel() {
        return ad != null ? ad.optString("ecpmLevel") : "";
    }
}
