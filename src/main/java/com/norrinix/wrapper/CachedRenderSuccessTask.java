package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI-thread success delivery for the polling path; it takes the callback and ad info from the
 * BaiduFullScreenCacheCheckTask that found the ad cached.
 */
public class CachedRenderSuccessTask implements ThreadUtils.UiTask {

    public final BaiduFullScreenCacheCheckTask cacheCheckTask;

    @Override
    public void run() {
        cacheCheckTask.fullScreenCallback.handler.listener
                .onRenderSuccess(cacheCheckTask.expressCallBack);
        Logger.d(BaiduSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + cacheCheckTask.adInfo.getUuid());
    }

    public CachedRenderSuccessTask(BaiduFullScreenCacheCheckTask cacheCheckTask) {
        this.cacheCheckTask = cacheCheckTask;
    }
}
