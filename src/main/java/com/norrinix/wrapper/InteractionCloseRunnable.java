/*
 * Runs on the UI thread to forward an interstitial close to the caller's interstitial listener
 * with the express callback object the caller holds, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class InteractionCloseRunnable implements ThreadUtils.UiTask {
    public final KsInterstitialInteractionListener listener;

    public InteractionCloseRunnable(KsInterstitialInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.interstitialLoadListener.listener.onAdClosed(listener.expressCallBack);

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onAdClosed. uuid: " + listener.adInfo.getUuid());
    }
}
