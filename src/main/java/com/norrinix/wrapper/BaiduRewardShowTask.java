package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task that tells the host the reward video was shown, then logs the uuid.
 */
public class BaiduRewardShowTask implements ThreadUtils.UiTask {
    public final RewardVideoListener videoListener;

    public BaiduRewardShowTask(RewardVideoListener baiduRewardVideoListener) {
        this.videoListener = baiduRewardVideoListener;
    }

    @Override
    public void run() {
        videoListener.listener.onAdShow();

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
