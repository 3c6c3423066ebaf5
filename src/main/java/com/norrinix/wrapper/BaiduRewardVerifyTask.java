package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task forwarding the reward result; the extra amount and name are always 0 and empty.
 */
public class BaiduRewardVerifyTask implements ThreadUtils.UiTask {
    public final RewardVideoListener videoListener;
    public final boolean rewarded;

    public BaiduRewardVerifyTask(RewardVideoListener videoListener, boolean rewarded) {
        this.videoListener = videoListener;
        this.rewarded = rewarded;
    }

    @Override
    public void run() {
        videoListener.listener.onRewardVerify(rewarded, 0, "");

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
