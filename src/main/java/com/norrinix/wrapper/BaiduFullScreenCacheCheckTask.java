package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * One polling attempt, run after a 500 ms delay. Either readiness signal ends polling with a
 * UI-thread render success. Otherwise it re-enters checkAdCached, which counts the attempt and may
 * schedule another.
 */
public class BaiduFullScreenCacheCheckTask implements Runnable {

    public final FullScreenVideoCallback fullScreenCallback;
    public final FullScreenVideoAd fullScreenAd;
    public final InteractionExpressAdCallBack expressCallBack;
    public final AdInfo2 adInfo;

    @Override
    public void run() {
        if (fullScreenAd.isReady() || fullScreenCallback.handler.videoDownloadOk) {
            ThreadUtils.runOnUiThread(new CachedRenderSuccessTask(this));
        } else {
            FullScreenVideoCallback
                    .recheckAdCached(fullScreenCallback, fullScreenAd, adInfo, expressCallBack);
        }
    }

    public BaiduFullScreenCacheCheckTask(
            FullScreenVideoCallback fullScreenCallback,
            FullScreenVideoAd fullScreenAd,
            InteractionExpressAdCallBack expressCallBack,
            AdInfo2 adInfo
    ) {
        this.fullScreenCallback = fullScreenCallback;
        this.fullScreenAd = fullScreenAd;
        this.expressCallBack = expressCallBack;
        this.adInfo = adInfo;
    }
}
