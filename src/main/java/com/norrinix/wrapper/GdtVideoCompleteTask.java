package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread relay of video completion; the owner posts it only when videoListener is non-null.
 */
public class GdtVideoCompleteTask implements ThreadUtils.UiTask {
    public final GdtRewardVideoListener owner;

    public GdtVideoCompleteTask(GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoListener.onVideoComplete();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onVideoComplete. uuid: " + owner.adInfo.getUuid());
    }
}
