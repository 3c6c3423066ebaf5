// Stand-in for the BWT ad SDK (com.solvaza.top, not served): events of a splash ad.
package com.solvaza.top;

import com.solvaza.top.ad.bean.AdInfo;
import com.solvaza.top.exception.AdError;

public interface SplashAdListener {
    void onAdReceive(AdInfo adInfo);

    void onAdFailed(AdError adError);

    void onAdClick(AdInfo adInfo);

    void onAdSkip(AdInfo adInfo);

    void onAdTick(long millisUntilFinished);

    void onAdClose(AdInfo adInfo);

    void onAdExpose(AdInfo adInfo);
}
