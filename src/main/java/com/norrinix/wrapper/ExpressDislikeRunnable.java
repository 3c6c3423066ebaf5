/*
 * Runs on the UI thread to give a dislike selection, with the per-ad callback and the chosen
 * value, to the load listener's NativeExpressAdListener, then logs the value. DislikeCallback
 * posts it only after checking that listener is not null.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class ExpressDislikeRunnable implements ThreadUtils.UiTask {
    public final String value;
    public final DislikeCallback dislikeCallback;

    public ExpressDislikeRunnable(DislikeCallback dislikeCallback, String value) {
        this.dislikeCallback = dislikeCallback;
        this.value = value;
    }

    @Override
    public void run() {
        dislikeCallback.adCallback.loadListener.listener
                .onDislike(dislikeCallback.callBack, value);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback NativeExpressAdListener#onDislike. value: " + value);
    }
}
