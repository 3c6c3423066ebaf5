// Stand-in for the Baidu ad SDK (not served): a reward video placeholder; closing it completes the video and grants the reward.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        Placeholder.track(context);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void playCompletion();

        void onAdClose(float playScale);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void load() {
        Placeholder.post(() -> {
            if (Placeholder.invalid(posId)) {
                listener.onAdFailed("no ad: empty position id");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    /** Shows over the current activity: show now, click on a tap, completion, reward and close when closed. */
    public void show() {
        Activity activity = Placeholder.activity(context);
        if (!ready || activity == null) {
            listener.onAdFailed(ready ? "no activity to show the ad in" : "ad not ready");
            return;
        }
        ready = false;
        Placeholder.showOver(activity, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
