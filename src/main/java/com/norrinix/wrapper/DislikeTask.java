/*
 * UI-thread task that forwards a feed ad dislike to FeedAdInteractionListener's listener with the
 * ad's callback and an empty reason, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class DislikeTask implements ThreadUtils.UiTask {
    public final FeedAdInteractionListener outer;
    public DislikeTask(FeedAdInteractionListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.listener.onDislike(outer.callBack, "");
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onDislikeClicked. uuid: " + outer.adInfo.getUuid());
    }
}
