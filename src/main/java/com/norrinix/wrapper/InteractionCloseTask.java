/*
 * A UI-thread task that reports an interaction ad close to the listener reached through this$0,
 * passing val$callBack, and then logs the uuid from val$adInfo.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告关闭
 */
public class InteractionCloseTask implements ThreadUtils.UiTask {

    public final TTInteractionExpressListener interactionListener;

    public InteractionCloseTask(TTInteractionExpressListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // There is no null check on the listener here, so this task must be posted only when the
        // listener exists.
        interactionListener.this$0.listener.onAdClosed(
                interactionListener.val$callBack);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdClosed. uuid: "
                        + interactionListener.val$adInfo.getUuid());
    }
}
