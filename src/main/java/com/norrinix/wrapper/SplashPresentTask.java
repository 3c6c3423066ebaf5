/*
 * UI-thread task that calls onSplashAdPresent on the listener reached through the callback's
 * owner, then logs. SplashCallback.showSplashAd posts it only when that listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashPresentTask implements ThreadUtils.UiTask {
    public final SplashCallback callback;

    public SplashPresentTask(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.owner.splashListener.onSplashAdPresent();
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + this.callback.owner.adInfo.getUuid());
    }
}
