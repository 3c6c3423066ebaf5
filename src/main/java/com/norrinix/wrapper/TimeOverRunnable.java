/*
 * Runs as a UI-thread task that reports the splash ad as dismissed when the custom skip view's
 * countdown ends, then logs the uuid. SkipCountDownListener posts it only when the listener is
 * set.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class TimeOverRunnable implements ThreadUtils.UiTask {
    public final SkipCountDownListener this$2;

    public TimeOverRunnable(SkipCountDownListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.outer.outer.listener.onSplashAdDismiss();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                + this.this$2.outer.adInfo.getUuid());
    }
}
