/*
 * UI-thread task that reports a creative click to the app listener held three outer references up,
 * passing the ad's callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class NativeDrawFeedCreativeClickTask implements ThreadUtils.UiTask {
    public final NativeDrawFeedInteractionListener outer;

    public NativeDrawFeedCreativeClickTask(NativeDrawFeedInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdCreativeClick(outer.callBack);
    }
}
