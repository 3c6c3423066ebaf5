/*
 * Forwards an ad click to the outer interaction listener with the ad's callback, then logs the
 * uuid; KsFullScreenInteractionListener posts it to the UI thread only after checking that the
 * listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class ClickTask implements ThreadUtils.UiTask {

    private final KsFullScreenInteractionListener interactionListener;

    public ClickTask(KsFullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(interactionListener.callback);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
    }
}
