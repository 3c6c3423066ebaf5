/*
 * UI-thread task that reports a native draw-feed show to the app listener held three outer
 * references up, passing the ad's callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class NativeDrawFeedShowTask implements ThreadUtils.UiTask {
    public final NativeDrawFeedInteractionListener outer;

    public NativeDrawFeedShowTask(NativeDrawFeedInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdShow(outer.callBack);
    }
}
