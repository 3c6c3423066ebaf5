// Stand-in for the BWT ad SDK (com.solvaza.top, not served): events of an interstitial ad.
package com.solvaza.top;

import com.solvaza.top.ad.bean.InterstitialAdInfo;
import com.solvaza.top.exception.AdError;

public interface InterstitialAdListener {
    void onAdReceive(InterstitialAdInfo adInfo);

    void onAdReady(InterstitialAdInfo adInfo);

    void onAdFailed(AdError adError);

    void onAdExpose(InterstitialAdInfo adInfo);

    void onAdClick(InterstitialAdInfo adInfo);

    void onAdClick(InterstitialAdInfo adInfo, String token);

    void onAdClose(InterstitialAdInfo adInfo);
}
