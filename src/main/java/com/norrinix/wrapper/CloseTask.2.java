package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Forwards page dismissal as onAdClosed on the UI thread. It is posted only when the caller's
 * listener is non-null.
 */
class CloseTask implements ThreadUtils.UiTask {

    private final FullScreenInteractionListener interactionListener;

    public CloseTask(FullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClosed(interactionListener.callback);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + interactionListener.adInfo.getUuid());
    }
}
