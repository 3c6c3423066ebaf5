/*
 * Runs on the UI thread and reports a cached full-screen video by calling the host's
 * onRenderSuccess with the load listener's interactionCallBack; listener is used without a null
 * check.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class FullScreenCachedRunnable implements ThreadUtils.UiTask {
    public final FullScreenLoadListener fullScreenLoad;

    public FullScreenCachedRunnable(FullScreenLoadListener fullScreenLoad) {
        this.fullScreenLoad = fullScreenLoad;
    }

    @Override
    public void run() {
        fullScreenLoad.listener.onRenderSuccess(fullScreenLoad.interactionCallBack);
        Logger.d(TTSDKWrapper.getTag(),
                "requestFullScreenVideoImpl#onFullScreenVideoCached reaper_callback onRewardVideoCached.");
    }
}
