/*
 * Delivers an express-ad click to the host's NativeExpressAdListener on the UI thread, passing the
 * per-ad callback, then logs the ad's uuid; ExpressInteractionListener posts it only when that
 * listener is set.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressClickRunnable implements ThreadUtils.UiTask {
    public final ExpressInteractionListener interactionListener;

    public ExpressClickRunnable(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onAdClicked(interactionListener.callBack);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
    }
}
