/*
 * Reward-video callback that reports a cached video once the ad is marked callbacked:
 * setRewardVideoCached starts a 500 ms poll of mIsCallback and posts onRewardVideoCached to the UI
 * thread when it turns true.
 */
package com.norrinix.loader.listener;

import com.norrinix.Logger;
import com.norrinix.DelayedExecutor;
import com.norrinix.ThreadUtils;

public abstract class SimpleRewardVideoCallBack extends RewardeVideoCallBack {
    public final static String TAG = "SimpleRewardVideoCallBack";
    private void checkRewardVideoCached(final RewardedVideoAdListener rewardedVideoAdListener) {
        if (mIsCallback) {
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    Logger.d(TAG, "checkRewardVideoCached reaper_callback onRewardVideoCached. " + getAdInfo());
                    rewardedVideoAdListener.onRewardVideoCached();
                }
            });
        } else {
            // Only a discard stops the loop early; because mIsCallback is checked first, an ad
            // already callbacked still reports its cached video even if it is discarded
            // afterwards.
            if (mIsDiscard) {
                Logger.d(TAG, "checkRewardVideoCached is discard. ignore");
                return;
            }
            // Each retry re-runs the same check after 500 ms; a callback set 1.2 s after the first
            // check is noticed on the third retry, at 1.5 s.
            DelayedExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRewardVideoCached(rewardedVideoAdListener);
                }
            }, 500);
        }
    }

    public void setRewardVideoCached(final RewardedVideoAdListener rewardedVideoAdListener) {
        Logger.d(TAG, "setRewardVideoCached. " + getAdInfo());
        checkRewardVideoCached(rewardedVideoAdListener);
    }
}
