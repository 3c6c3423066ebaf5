package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashClickRunnable implements ThreadUtils.UiTask {
    public final SplashInteractionListener2 listener;

    public SplashClickRunnable(SplashInteractionListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener calls this only after finding adListener non-null, so there is no null
        // check here.
        listener.callBack.loadListener.adListener.onSplashAdClick();

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdClick. uuid: " + listener.callBack.adInfo.getUuid());
    }
}
