// Stand-in for the Octopus ad SDK (not served): native ad loader.
package com.octopus.ad;

import android.content.Context;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;
    private boolean openInBrowser;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Octopus.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!Octopus.isInited() || placementId == null || placementId.isEmpty()) {
                    listener.onAdFailed(-1);
                } else {
                    listener.onAdLoaded(new NativeAdResponse());
                }
            }
        });
    }

    public void openAdInNativeBrowser(boolean open) {
        openInBrowser = open;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
        listener = null;
    }
}
