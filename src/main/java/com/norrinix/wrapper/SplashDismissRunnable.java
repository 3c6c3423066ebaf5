/*
 * Runs on the UI thread to tell the splash listener, reached through the interaction listener's
 * callback, that the splash was dismissed, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashDismissRunnable implements ThreadUtils.UiTask {
    public final KsSplashInteractionListener listener;

    public SplashDismissRunnable(KsSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callBack.loadListener.adListener.onSplashAdDismiss();

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdDismiss. uuid: " + listener.callBack.adInfo.getUuid());
    }
}
