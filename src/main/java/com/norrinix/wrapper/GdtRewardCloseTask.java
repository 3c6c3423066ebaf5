package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread relay of the close callback; the owner posts it only when videoListener is non-null.
 */
public class GdtRewardCloseTask implements ThreadUtils.UiTask {
    public final GdtRewardVideoListener owner;

    public GdtRewardCloseTask(GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoListener.onAdClose();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onAdClose. uuid: " + owner.adInfo.getUuid());
    }
}
