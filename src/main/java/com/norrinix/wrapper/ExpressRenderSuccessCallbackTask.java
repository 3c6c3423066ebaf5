/*
 * Tells the app listener on the UI thread that an express ad rendered successfully, passing its
 * callback wrapper, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressRenderSuccessCallbackTask implements ThreadUtils.UiTask {
    public final ExpressInteractionWrapper outer;

    public ExpressRenderSuccessCallbackTask(ExpressInteractionWrapper outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderSuccess(outer.callBack);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + outer.adInfo.getUuid());
    }
}
