/*
 * Carries an SDK render failure's message and code to the UI thread and passes them, with the
 * per-ad callback, to the load listener's NativeExpressAdListener, then logs the ad's uuid.
 * ExpressInteractionListener posts it only when that listener is set.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressRenderFailRunnable implements ThreadUtils.UiTask {
    public final String msg;
    public final int code;
    public final ExpressInteractionListener interactionListener;

    public ExpressRenderFailRunnable(ExpressInteractionListener interactionListener, String msg, int
            code) {
        this.interactionListener = interactionListener;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onRenderFail(interactionListener.callBack, msg, code);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: " + interactionListener.adInfo.getUuid());
    }
}
