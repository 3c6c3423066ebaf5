/*
 * Run as a UI-thread task, it forwards a reward video bar click to the app-level listener held by
 * the RewardVideoListener and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Baidu video bar clicked task.
 */
public class VideoBarClickTask implements ThreadUtils.UiTask {
    public final RewardVideoListener videoListener;

    public VideoBarClickTask(RewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void run() {
        videoListener.listener.onAdVideoBarClick();

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
