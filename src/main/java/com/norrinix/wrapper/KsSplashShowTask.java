package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class KsSplashShowTask implements ThreadUtils.UiTask {
    public final KsSplashInteractionListener listener;

    public KsSplashShowTask(KsSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener calls this only after finding adListener non-null, so there is no null
        // check here.
        listener.callBack.loadListener.adListener.onSplashAdShow();

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdShow. uuid: " + listener.callBack.adInfo.getUuid());
    }
}
