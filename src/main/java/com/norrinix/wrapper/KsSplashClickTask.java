package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class KsSplashClickTask implements ThreadUtils.UiTask {
    public final KsSplashInteractionListener listener;

    public KsSplashClickTask(KsSplashInteractionListener listener) {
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
