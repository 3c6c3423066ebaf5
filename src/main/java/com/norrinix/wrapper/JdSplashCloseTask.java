package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Passes the SDK close on as onSplashAdDismiss on the UI thread. It is posted only with a non-null
 * listener.
 */
public class JdSplashCloseTask implements ThreadUtils.UiTask {

    public final SplashAdLoadListener parent;

    public JdSplashCloseTask(SplashAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.listener.onSplashAdDismiss();
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                + this.parent.adInfo.getUuid());
    }
}
