package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread relay of the SDK show callback; the owner posts it only when videoListener is
 * non-null.
 */
public class GdtRewardShowTask implements ThreadUtils.UiTask {
    public final GdtRewardVideoListener owner;


    public GdtRewardShowTask(GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoListener.onAdShow();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + owner.adInfo.getUuid());
    }
}
