/*
 * UI-thread task that forwards a splash click to the owner's splashListener and logs it.
 * GdtSplashListener.onADClicked posts it only when that listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashClickTask implements ThreadUtils.UiTask {
    public final GdtSplashListener owner;

    public SplashClickTask(GdtSplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.splashListener.onSplashAdClick();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onSplashAdClick. uuid: " + this.owner.adInfo.getUuid());
    }
}
