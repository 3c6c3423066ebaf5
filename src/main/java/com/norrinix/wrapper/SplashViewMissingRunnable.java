package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashViewMissingRunnable implements ThreadUtils.UiTask {
    public final TTSplashAdCallBackImpl this$1;

    public SplashViewMissingRunnable(TTSplashAdCallBackImpl this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // A missing splash view reaches the app as a dismiss, with no present before it.
        this.this$1.outer.listener.onSplashAdDismiss();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                + this.this$1.adInfo.getUuid());
    }
}
