/*
 * Reports an express ad's show to the load listener's NativeExpressAdListener on the UI thread,
 * passing the per-ad callback, then logs the uuid; it is posted only after the listener was
 * checked.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressShowRunnable implements ThreadUtils.UiTask {
    public final ExpressInteractionListener interactionListener;

    public ExpressShowRunnable(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onAdShow(interactionListener.callBack);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());

    }
}
