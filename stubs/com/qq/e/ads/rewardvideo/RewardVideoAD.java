package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.Inventory;

/**
 * Stand-in for the ad SDK's reward video. loadAD answers on the main looper from the position's
 * inventory (see Inventory); showAD plays the video through on the main looper: show, exposure,
 * reward, completion, close.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final Inventory inventory = Inventory.of(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inventory.ads.isEmpty()) {
                    listener.onError(inventory.error);
                } else {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
