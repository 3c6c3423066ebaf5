/*
 * Delivers a render failure to the app listener on the UI thread. It passes the ad's callback
 * wrapper with the message and code captured when the failure was reported, then logs the ad's
 * uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressRenderFailCallbackTask implements ThreadUtils.UiTask {
    public final ExpressInteractionWrapper outer;
    public final String errorMessage;
    public final int errorCode;

    public ExpressRenderFailCallbackTask(ExpressInteractionWrapper outer, String errorMessage, int errorCode) {
        this.outer = outer;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderFail(outer.callBack, errorMessage, errorCode);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onRenderFail. uuid: " + outer.adInfo.getUuid());
    }
}
