// Stand-in for the haorui (MeiShu) ad SDK (not served): interstitial loader.
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;

import cn.haorui.sdk.core.AdSdk;
import cn.haorui.sdk.core.Placeholder;

public class InterstitialAdLoader {
    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener listener;
    private InterstitialAd ad;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (!AdSdk.isInited() || posId == null || posId.isEmpty()) {
                    listener.onAdError();
                    return;
                }
                ad = new InterstitialAd(activity, listener);
                listener.onAdLoaded(ad);
                listener.onAdReady(ad);
            }
        });
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }
}
