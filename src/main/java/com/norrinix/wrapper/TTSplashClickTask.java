package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class TTSplashClickTask implements ThreadUtils.UiTask {
    public final SplashAdEventListener this$2;

    public TTSplashClickTask(SplashAdEventListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        // This only notifies the app. The click event and keyguard check are handled by the code
        // that posts it.
        this.this$2.outer.outer.listener.onSplashAdClick();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: "
                + this.this$2.outer.adInfo.getUuid());
    }
}
