package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告显示
 */
public class InteractionShowTask implements ThreadUtils.UiTask {

    public final InteractionExpressListener interactionListener;

    public InteractionShowTask(InteractionExpressListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Calls loadListener.listener without a null check, so it must be posted only when that
        // listener is set.
        interactionListener.loadListener.listener.onAdShow(
                interactionListener.adCallback);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
