// Stand-in for the Jg ad SDK (not served): interstitial loader.
package jgads;

import android.app.Activity;

import jgadinfo.JgInterstitialAdInfo;
import jgerror.JgError;
import jglistener.InterstitialListener;
import jgsdk.JgSdk;

public class JgInterstitialAd {
    private InterstitialListener listener;
    private boolean muted;

    public JgInterstitialAd(Activity activity) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setAdListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial(final String placementId) {
        JgSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!JgSdk.getInstance().isInited() || placementId == null || placementId.isEmpty()) {
                    listener.onAdFailed(new JgError(2001, "no ad"));
                } else {
                    listener.onAdReceive(new JgInterstitialAdInfo(listener));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
