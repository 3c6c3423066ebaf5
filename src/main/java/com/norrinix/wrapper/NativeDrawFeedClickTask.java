/*
 * UI-thread task that reports a native draw-feed click to the app listener held three outer
 * references up, passing the ad's callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class NativeDrawFeedClickTask implements ThreadUtils.UiTask {
    public final NativeDrawFeedInteractionListener outer;

    public NativeDrawFeedClickTask(NativeDrawFeedInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdClicked(outer.callBack);
    }
}
