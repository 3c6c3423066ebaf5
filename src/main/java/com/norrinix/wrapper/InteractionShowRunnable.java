/*
 * Runs on the UI thread to forward an interstitial show to the caller's interstitial listener with
 * the express callback the caller holds, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class InteractionShowRunnable implements ThreadUtils.UiTask {
    public final KsInterstitialInteractionListener listener;

    public InteractionShowRunnable(KsInterstitialInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.interstitialLoadListener.listener.onAdShow(listener.expressCallBack);

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onAdShow. uuid: " + listener.adInfo.getUuid());
    }
}
