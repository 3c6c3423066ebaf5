package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.norrinix.AdInfo2;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * One delayed readiness check, posted 500 ms after checkAdCached runs.
 */
public class BaiduInterstitialCacheCheckTask implements Runnable {
    public final InterstitialAdCallback interstitialCallback;
    public final ExpressInterstitialAd expressAd;
    public final InteractionExpressAdCallBack expressCallback;
    public final AdInfo2 adInfo;

    public BaiduInterstitialCacheCheckTask(InterstitialAdCallback interstitialCallback,
            ExpressInterstitialAd expressAd, InteractionExpressAdCallBack expressCallback, AdInfo2 adInfo) {
        this.interstitialCallback = interstitialCallback;
        this.expressAd = expressAd;
        this.expressCallback = expressCallback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // A ready ad or cached video ends polling with a render-success on the UI thread;
        // otherwise checkAdCached schedules another check or stops at its limit.
        if (expressAd.isReady() || interstitialCallback.interstitialListener.videoCached) {
            ThreadUtils.runOnUiThread(new RetryRenderSuccessCallback(this));
        } else {
            interstitialCallback.checkAdCached(expressAd, adInfo, expressCallback);
        }
    }
}
