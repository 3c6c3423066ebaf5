/*
 * Runs on the UI thread to tell the app listener that an express ad was clicked, passing the ad's
 * callback wrapper, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressClickCallbackTask implements ThreadUtils.UiTask {
    public final ExpressInteractionWrapper outer;

    public ExpressClickCallbackTask(ExpressInteractionWrapper outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onAdClicked(outer.callBack);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
