// Stand-in for the IQY ad SDK (not served): a reward video placeholder; closing it completes the video and grants the reward.
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.HashMap;

public class IQyRewardVideoAd {
    private IAdInteractionListener listener;

    IQyRewardVideoAd() {
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onRewardVerify(HashMap<String, Object> reward);

        void onVideoError(int code);

        void onAdNextShow();

        void onAdClose();
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.showOver(activity, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(new HashMap<>());
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
