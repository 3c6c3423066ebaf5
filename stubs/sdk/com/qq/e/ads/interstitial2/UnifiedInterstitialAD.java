// Stand-in for the GDT ad SDK (not served): an interstitial (or full-screen) placeholder shown over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final String codeId;
    private final UnifiedInterstitialADListener listener;
    private ADRewardListener rewardListener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setRewardListener(ADRewardListener listener) {
        this.rewardListener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (Placeholder.invalid(codeId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public int getECPM() {
        return -1;
    }

    /** Shows the placeholder: opened and exposed now, click on a tap, reward (if asked for) and close when closed. */
    public void show(Activity activity) {
        if (!isValid()) {
            return;
        }
        loaded = false;
        Placeholder.showOver(activity, listener::onADClicked, () -> {
            if (rewardListener != null) {
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", codeId + "-" + System.currentTimeMillis());
                rewardListener.onReward(reward);
            }
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
    }
}
