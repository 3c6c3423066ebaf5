package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告关闭
 */
public class InteractionCloseTask implements ThreadUtils.UiTask {

    public final InteractionExpressListener interactionListener;

    public InteractionCloseTask(InteractionExpressListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Calls loadListener.listener without a null check, so it must be posted only when that
        // listener is set.
        interactionListener.loadListener.listener.onAdClosed(
                interactionListener.adCallback);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdClosed. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
