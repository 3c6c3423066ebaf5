package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task that tells the host the reward video closed, then logs the uuid.
 */
public class BaiduRewardCloseTask implements ThreadUtils.UiTask {
    public final BaiduRewardVideoListener videoListener;

    public BaiduRewardCloseTask(BaiduRewardVideoListener baiduRewardVideoListener) {
        this.videoListener = baiduRewardVideoListener;
    }

    @Override
    public void run() {
        videoListener.rewardCallback.onAdClose();


        Logger.d(BaiduSDKWrapper.getLogTag(), "reaper_callback onAdClose. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
