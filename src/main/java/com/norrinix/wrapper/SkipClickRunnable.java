/*
 * Runs as a UI-thread task that reports a click on the custom splash skip view to the splash
 * listener and logs the ad's uuid. SkipViewClickListener posts it only when that listener is
 * non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SkipClickRunnable implements ThreadUtils.UiTask {
    public final SkipViewClickListener this$2;

    public SkipClickRunnable(SkipViewClickListener this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.outer.outer.listener.onJumpClicked();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onJumpClicked. uuid: "
                + this.this$2.outer.adInfo.getUuid());
    }
}
