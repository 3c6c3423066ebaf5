/*
 * Passes the chosen dislike value to the host's OnDislikeListener on the UI thread, then logs it.
 * DislikeCallback posts it only when that listener is set, and unlike ExpressDislikeRunnable no ad
 * callback is passed.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class OnDislikeRunnable implements ThreadUtils.UiTask {
    public final String value;
    public final DislikeCallback dislikeCallback;

    public OnDislikeRunnable(DislikeCallback dislikeCallback, String value) {
        this.dislikeCallback = dislikeCallback;
        this.value = value;
    }

    @Override
    public void run() {
        dislikeCallback.listener.onDislike(value);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback OnDislikeListener#onDislike. value: " + value);
    }
}
