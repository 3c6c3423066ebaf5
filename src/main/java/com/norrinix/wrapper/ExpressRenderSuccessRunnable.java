/*
 * Tells the load listener's NativeExpressAdListener on the UI thread that the express ad has
 * rendered, passing the per-ad callback, then logs the uuid; it is posted only when that listener
 * is not null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressRenderSuccessRunnable implements ThreadUtils.UiTask {
    public final ExpressInteractionListener interactionListener;

    public ExpressRenderSuccessRunnable(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onRenderSuccess(interactionListener.callBack);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + interactionListener.adInfo.getUuid());
    }
}
