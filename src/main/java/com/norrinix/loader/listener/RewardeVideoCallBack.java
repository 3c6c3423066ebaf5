package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * A loaded reward video, handed to RewardedVideoAdListener.onRewardVideoAdLoad.
 */
public abstract class RewardeVideoCallBack extends BiddingAdCallBack {
    public abstract boolean isRewardedVideoAdLoaded();

    public abstract void showRewardedVideoAd(Activity activity);

    /** Whether the source verifies rewards with the app's server; the layer's own do not. */
    public boolean isSupportServerSideVerification() {
        return false;
    }

    public abstract void setRewardVideoCached(RewardedVideoAdListener rewardedVideoAdListener);
}
