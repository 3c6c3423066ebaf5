/*
 * Tells the outer load listener that a full-screen ad rendered, passing the check task's callback,
 * then logs the ad's uuid; every value is read through the check task when the task runs.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class CacheRenderTask implements ThreadUtils.UiTask {

    private final KsFullScreenCacheCheckTask checkTask;

    public CacheRenderTask(KsFullScreenCacheCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        checkTask.loadListener.listener.onRenderSuccess(checkTask.callback);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + checkTask.adInfo.getUuid());
    }
}
