package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread task that tells the host playback completed, then logs the uuid.
 */
public class BaiduVideoCompleteTask implements ThreadUtils.UiTask {
    public final BaiduRewardVideoListener videoListener;

    public BaiduVideoCompleteTask(BaiduRewardVideoListener baiduRewardVideoListener) {
        this.videoListener = baiduRewardVideoListener;
    }

    @Override
    public void run() {
        videoListener.rewardCallback.onVideoComplete();

        Logger.d(BaiduSDKWrapper.getLogTag(), "reaper_callback playCompletion. uuid: "
                + videoListener.adInfo.getUuid());
    }
}
