/*
 * Task that BaiduInterstitialListener.onAdClick hands to ThreadUtils.runOnUiThread to report a
 * click to the caller's listener and then log the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告点击监听回调
 */
public class AdClickCallback implements ThreadUtils.UiTask {
    public final BaiduInterstitialListener interstitialListener;

    public AdClickCallback(BaiduInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // The listener's adCallback is passed as the ad handle, and listener is non-null because
        // onAdClick only posts this task after checking it.
        interstitialListener.listener.onAdClicked(interstitialListener.adCallback);
        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interstitialListener.adInfo.getUuid());
    }
}
