// Stand-in for the KS ad SDK (not served): a splash placeholder; shown on screen, clicked on a tap, skipped by its "X".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends KsAd {
    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Placeholder.view(context, listener::onAdClicked, listener::onSkippedAd);
        Placeholder.onFirstAttach(view, listener::onAdShowStart);
        return view;
    }
}
