/*
 * UI-thread task that forwards a feed ad click from FeedAdInteractionListener to that listener's
 * listener, passing its callback, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class AdClickedTask implements ThreadUtils.UiTask {
    public final FeedAdInteractionListener outer;
    public AdClickedTask(FeedAdInteractionListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.listener.onAdClicked(outer.callBack);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
