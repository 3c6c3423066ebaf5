package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Passes a click to the host listener on the UI thread. It is posted only when that listener is
 * non-null.
 */
public class JdSplashClickTask implements ThreadUtils.UiTask {

    public final SplashAdLoadListener parent;

    public JdSplashClickTask(SplashAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.onSplashAdClick();
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: "
                + parent.adInfo.getUuid());
    }
}
