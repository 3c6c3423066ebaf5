/*
 * Runs on the UI thread to report a skip to the splash listener, reached through the interaction
 * listener's callback, as a jump click, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashJumpRunnable implements ThreadUtils.UiTask {
    public final KsSplashInteractionListener listener;

    public SplashJumpRunnable(KsSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callBack.loadListener.adListener.onJumpClicked();

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onJumpClicked. uuid: " + listener.callBack.adInfo.getUuid());
    }
}
