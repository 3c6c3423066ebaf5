package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * One polling step. An enabled ad gets render success posted to the UI thread. Otherwise the next
 * check is scheduled 500 ms later, repeating until the ad is enabled.
 */
class KsFullScreenCacheCheckTask implements Runnable {

    final FullScreenVideoLoadListener loadListener;
    final KsFullScreenVideoAd ad;
    final InteractionExpressAdCallBack callback;
    final AdInfo2 adInfo;

    public KsFullScreenCacheCheckTask(FullScreenVideoLoadListener fullScreenVideoLoadListener, KsFullScreenVideoAd ad, InteractionExpressAdCallBack callback, AdInfo2 adInfo) {
        loadListener = fullScreenVideoLoadListener;
        this.ad = ad;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    public void run() {
        if (ad.isAdEnable()) {
            ThreadUtils.runOnUiThread(new CacheRenderTask(this));
        } else {
            loadListener.checkAdCached(ad, adInfo, callback);
        }
    }
}
