// Stand-in for the Baidu ad SDK (not served): an interstitial placeholder shown over the activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private final String posId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String posId) {
        this.posId = posId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (Placeholder.invalid(posId)) {
                listener.onNoAd(3040021, "no ad: empty position id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onADExposureFailed();
            return;
        }
        ready = false;
        Placeholder.showOver(activity, listener::onAdClick, listener::onAdClose);
        listener.onADExposed();
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
