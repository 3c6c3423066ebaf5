/*
 * A UI-thread task that reports an interaction ad click to the listener reached through this$0,
 * passing val$callBack, and then logs the uuid from val$adInfo.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告点击
 */
public class InteractionClickTask implements ThreadUtils.UiTask {

    public final TTInteractionExpressListener interactionListener;

    public InteractionClickTask(TTInteractionExpressListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The listener is called before the log line, so the log marks a callback that has already
        // returned.
        interactionListener.this$0.listener.onAdClicked(
                interactionListener.val$callBack);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: "
                        + interactionListener.val$adInfo.getUuid());
    }
}
