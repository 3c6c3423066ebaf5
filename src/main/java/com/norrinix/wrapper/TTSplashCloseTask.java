package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Maps the SDK close type to one app callback. A close type other than 1 or 2 reaches the listener
 * as nothing.
 */
public class TTSplashCloseTask implements ThreadUtils.UiTask {
    public final SplashAdEventListener this$2;
    /**
     * Captured when the close happens, so the main-thread task sees the value the SDK passed.
     */
    public final int val$closeType;

    public TTSplashCloseTask(SplashAdEventListener this$2, int closeType) {
        this.this$2 = this$2;
        this.val$closeType = closeType;
    }

    @Override
    public void run() {
        // close type 1 is reported as a skip click, 2 as a dismiss
        if (this.val$closeType == 1) {
            this.this$2.outer.outer.listener.onJumpClicked();
            Logger.d(TTSDKWrapper.getTag(), "reaper_callback onJumpClicked. uuid: "
                    + this.this$2.outer.adInfo.getUuid());
        } else if (this.val$closeType == 2) {
            this.this$2.outer.outer.listener.onSplashAdDismiss();
            Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                    + this.this$2.outer.adInfo.getUuid());
        }
    }
}
