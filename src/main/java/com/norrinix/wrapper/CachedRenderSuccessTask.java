package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread success delivery for the polling path; it takes the callback and ad info from the
 * CacheCheckTask that found the ad cached.
 */
public class CachedRenderSuccessTask implements ThreadUtils.UiTask {

    public final CacheCheckTask cacheCheckTask;

    @Override
    public void run() {
        BaiduFullScreenVideoHandler.getListener(cacheCheckTask.fullScreenCallback.handler)
                .onRenderSuccess(cacheCheckTask.expressCallBack);
        Logger.d(BaiduSDKWrapper.getLogTag(),
                "reaper_callback onRenderSuccess. uuid: " + cacheCheckTask.adInfo.getUuid());
    }

    public CachedRenderSuccessTask(CacheCheckTask cacheCheckTask) {
        this.cacheCheckTask = cacheCheckTask;
    }
}
