package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * A loaded reward video, handed to RewardedVideoAdListener.onRewardVideoAdLoad.
 */
public abstract class RewardeVideoCallBack extends BiddingAdCallBack {
    public abstract boolean isRewardedVideoAdLoaded();

    public abstract void showRewardedVideoAd(Activity activity);

    public abstract boolean isSupportServerSideVerification();

    public abstract void setRewardVideoCached(RewardedVideoAdListener rewardedVideoAdListener);
}
