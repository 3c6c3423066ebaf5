/*
 * A UI-thread task that passes an interaction ad's render failure message and code, with
 * val$callBack, to the listener reached through this$0, and then logs the uuid from val$adInfo.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告渲染失败
 */
public class InteractionRenderFailTask implements ThreadUtils.UiTask {

    public final TTInteractionExpressListener interactionListener;
    public final String message;
    public final int code;

    public InteractionRenderFailTask(TTInteractionExpressListener interactionListener, String message, int code) {
        this.interactionListener = interactionListener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        // The message and code are stored at construction and forwarded unchanged; the listener is
        // not null-checked here.
        interactionListener.this$0.listener.onRenderFail(
                interactionListener.val$callBack, message, code);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: "
                        + interactionListener.val$adInfo.getUuid());
    }
}
