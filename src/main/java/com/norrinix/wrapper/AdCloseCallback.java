/*
 * Task that BaiduInterstitialListener.onAdClose hands to ThreadUtils.runOnUiThread to report a
 * close to the caller's listener with the stored adCallback, then log the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告关闭监听回调
 */
public class AdCloseCallback implements ThreadUtils.UiTask {
    public final BaiduInterstitialListener interstitialListener;

    public AdCloseCallback(BaiduInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.listener.onAdClosed(interstitialListener.adCallback);
        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdClosed. uuid: " + interstitialListener.adInfo.getUuid());
    }
}
