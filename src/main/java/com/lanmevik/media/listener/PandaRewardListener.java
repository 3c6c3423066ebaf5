package com.lanmevik.media.listener;

/**
 * Callbacks of PandaRewardManager.requestRewardAd (rewarded video).
 */
public interface PandaRewardListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify(boolean rewardVerify);

    void onVideoDownSuccess();

    void onVideoDownFailed();

    void onPlayCompletion();

    void onAdFailed(String message);
}
