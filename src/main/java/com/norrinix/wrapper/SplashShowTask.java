/*
 * UI-thread task that calls onSplashAdShow on the owner's splash listener and logs it.
 * GdtSplashListener.onADExposure posts it only when that listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashShowTask implements ThreadUtils.UiTask {
    public final GdtSplashListener owner;

    public SplashShowTask(GdtSplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.splashListener.onSplashAdShow();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onSplashAdShow. uuid: " + this.owner.adInfo.getUuid());
    }
}
