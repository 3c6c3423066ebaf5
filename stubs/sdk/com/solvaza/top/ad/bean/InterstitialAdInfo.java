// Stand-in for the BWT ad SDK (com.solvaza.top, not served): a loaded interstitial ad and the listener its events go to.
package com.solvaza.top.ad.bean;

import com.solvaza.top.InterstitialAdListener;

public class InterstitialAdInfo {
    private InterstitialAdListener listener;

    public InterstitialAdInfo(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void release() {
        listener = null;
    }
}
