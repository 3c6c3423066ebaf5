/*
 * Forwards an ad show to the outer listener with the ad's callback, then logs the uuid;
 * KsFullScreenInteractionListener posts it on the UI thread from onVideoPlayStart when the
 * listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class ShowTask implements ThreadUtils.UiTask {

    private final KsFullScreenInteractionListener interactionListener;

    public ShowTask(KsFullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow(interactionListener.callback);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }
}
