package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Forwards page dismissal as onAdClosed on the UI thread. It is posted only when the caller's
 * listener is non-null.
 */
class KsFullScreenCloseTask implements ThreadUtils.UiTask {

    private final KsFullScreenInteractionListener interactionListener;

    public KsFullScreenCloseTask(KsFullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClosed(interactionListener.callback);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + interactionListener.adInfo.getUuid());
    }
}
