/*
 * Task that BaiduInterstitialListener.onADExposed hands to ThreadUtils.runOnUiThread to report an
 * exposure as onAdShow with the stored adCallback, then log the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告展示监听回调
 */
public class AdShowCallback implements ThreadUtils.UiTask {
    public final BaiduInterstitialListener interstitialListener;

    public AdShowCallback(BaiduInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.listener.onAdShow(interstitialListener.adCallback);
        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interstitialListener.adInfo.getUuid());
    }
}
