package com.norrinix.loader.listener;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack);

    void onRewardVideoCached();

    void onAdShow();

    void onAdShowError(String errMsg);

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardVerify(boolean rewardVerify, int amount, String rewardName);
}
