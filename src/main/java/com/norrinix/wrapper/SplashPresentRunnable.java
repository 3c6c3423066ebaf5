/*
 * Runs on the UI thread to tell the splash listener that the splash ad is presented, then logs the
 * ad's uuid from the splash callback.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashPresentRunnable implements ThreadUtils.UiTask {
    public final KsSplashAdCallBackImpl callBack;

    public SplashPresentRunnable(KsSplashAdCallBackImpl callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.loadListener.adListener.onSplashAdPresent();

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdPresent. uuid: " + callBack.adInfo.getUuid());
    }
}
