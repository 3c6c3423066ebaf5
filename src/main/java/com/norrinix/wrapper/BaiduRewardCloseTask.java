package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task that tells the host the reward video closed, then logs the uuid.
 */
public class BaiduRewardCloseTask implements ThreadUtils.UiTask {
    public final RewardVideoListener videoListener;

    public BaiduRewardCloseTask(RewardVideoListener baiduRewardVideoListener) {
        this.videoListener = baiduRewardVideoListener;
    }

    @Override
    public void run() {
        videoListener.listener.onAdClose();


        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
