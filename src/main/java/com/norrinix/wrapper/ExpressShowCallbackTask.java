/*
 * Tells the app listener on the UI thread that an express ad was shown, passing its callback
 * wrapper, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressShowCallbackTask implements ThreadUtils.UiTask {
    public final ExpressInteractionWrapper outer;

    public ExpressShowCallbackTask(ExpressInteractionWrapper outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onAdShow(outer.callBack);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
