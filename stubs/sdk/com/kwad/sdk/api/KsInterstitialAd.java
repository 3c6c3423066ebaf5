// Stand-in for the KS ad SDK (not served): an interstitial placeholder shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends KsAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.showOver(activity, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
