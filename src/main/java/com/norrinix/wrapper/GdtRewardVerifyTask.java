package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class GdtRewardVerifyTask implements ThreadUtils.UiTask {
    public final GdtRewardVideoListener owner;

    public GdtRewardVerifyTask(GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Always sends true, 0 and an empty string; the SDK's reward map is not passed on.
        owner.videoListener.onRewardVerify(true, 0, "");
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onRewardVerify. uuid: " + owner.adInfo.getUuid());
    }
}
