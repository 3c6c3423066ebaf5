package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class TTSplashShowTask implements ThreadUtils.UiTask {
    public final SplashAdEventListener this$2;

    public TTSplashShowTask(SplashAdEventListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        // Posted from the SDK show callback after a non-null listener check, so the listener is
        // called directly.
        this.this$2.outer.outer.listener.onSplashAdShow();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdShow. uuid: "
                + this.this$2.outer.adInfo.getUuid());
    }
}
