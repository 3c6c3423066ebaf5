package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Passes exposure on as onSplashAdShow on the UI thread. It is posted only when the listener is
 * non-null.
 */
public class JdSplashShowTask implements ThreadUtils.UiTask {

    public final SplashAdLoadListener parent;

    public JdSplashShowTask(SplashAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.onSplashAdShow();
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onSplashAdShow. uuid: " + parent.adInfo.getUuid());
    }
}
