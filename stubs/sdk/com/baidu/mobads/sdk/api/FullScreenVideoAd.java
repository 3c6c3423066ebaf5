// Stand-in for the Baidu ad SDK (not served): a full-screen video placeholder shown over the activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class FullScreenVideoAd {
    private final Context context;
    private final String posId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public FullScreenVideoAd(Context context, String posId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        Placeholder.track(context);
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void playCompletion();

        void onAdClose(float playScale);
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

    public void show() {
        Activity activity = Placeholder.activity(context);
        if (!ready || activity == null) {
            listener.onAdFailed(ready ? "no activity to show the ad in" : "ad not ready");
            return;
        }
        ready = false;
        Placeholder.showOver(activity, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
