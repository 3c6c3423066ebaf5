package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task that tells the host playback completed, then logs the uuid.
 */
public class BaiduVideoCompleteTask implements ThreadUtils.UiTask {
    public final RewardVideoListener videoListener;

    public BaiduVideoCompleteTask(RewardVideoListener baiduRewardVideoListener) {
        this.videoListener = baiduRewardVideoListener;
    }

    @Override
    public void run() {
        videoListener.listener.onVideoComplete();

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback playCompletion. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
