/*
 * UI-thread task that forwards a reward video click as onAdVideoBarClick to the owner's
 * videoListener and logs it. GdtRewardVideoListener.onADClick posts it only when that listener is
 * non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class VideoClickTask implements ThreadUtils.UiTask {
    public final GdtRewardVideoListener owner;

    public VideoClickTask(GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoListener.onAdVideoBarClick();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onAdVideoBarClick. uuid: " + owner.adInfo.getUuid());
    }
}
