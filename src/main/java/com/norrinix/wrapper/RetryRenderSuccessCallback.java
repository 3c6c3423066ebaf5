package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 延迟调用渲染成功回调
 */
public class RetryRenderSuccessCallback implements ThreadUtils.UiTask {
    public final BaiduInterstitialCacheCheckTask cacheCheckTask;

    public RetryRenderSuccessCallback(BaiduInterstitialCacheCheckTask cacheCheckTask) {
        this.cacheCheckTask = cacheCheckTask;
    }

    /**
     * Posted by BaiduInterstitialCacheCheckTask once polling sees the ad ready; reports with the callback and ad
     * info captured when polling started.
     */
    @Override
    public void run() {
        cacheCheckTask.interstitialCallback.interstitialListener.listener.onRenderSuccess(cacheCheckTask.expressCallback);
        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + cacheCheckTask.adInfo.getUuid());
    }
}
