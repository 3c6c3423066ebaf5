package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告渲染失败
 */
public class InteractionRenderFailTask implements ThreadUtils.UiTask {

    public final InteractionExpressListener interactionListener;
    public final String message;
    public final int code;

    public InteractionRenderFailTask(InteractionExpressListener interactionListener, String message, int code) {
        this.interactionListener = interactionListener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        // Calls loadListener.listener without a null check, so it must be posted only when that
        // listener is set. The SDK message and code pass through unchanged.
        interactionListener.loadListener.listener.onRenderFail(
                interactionListener.adCallback, message, code);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
