// Stand-in for the BWT ad SDK (com.solvaza.top, not served): interstitial request: a placeholder ad, ready at once (none for an empty ad id).
package com.solvaza.top;

import android.app.Activity;
import android.text.TextUtils;

import com.solvaza.top.ad.bean.InterstitialAdInfo;
import com.solvaza.top.exception.AdError;

public class InterstitialAsyncAd {
    private final Activity activity;
    private String adId;
    private InterstitialAdListener listener;
    private boolean closeViewTop;

    public InterstitialAsyncAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** Puts the close button at the top of the ad. */
    public void setCloseViewTop() {
        closeViewTop = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public int getBidPrice() {
        return 0;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new AdError(-1, "no ad: empty ad id"));
                return;
            }
            InterstitialAdInfo info = new InterstitialAdInfo(listener);
            listener.onAdReceive(info);
            listener.onAdReady(info);
        });
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }

    public void release() {
        listener = null;
    }
}
