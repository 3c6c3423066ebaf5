package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * UI task that forwards a feed ad show; it is posted only when the app listener is non-null.
 */
public class KsFeedShowTask implements ThreadUtils.UiTask {
    public final FeedAdInteractionListener outer;
    public KsFeedShowTask(FeedAdInteractionListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.listener.onAdShow(outer.callBack);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
