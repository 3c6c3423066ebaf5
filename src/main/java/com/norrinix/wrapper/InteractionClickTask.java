package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Interaction广告点击
 */
public class InteractionClickTask implements ThreadUtils.UiTask {

    public final InteractionExpressListener interactionListener;

    public InteractionClickTask(InteractionExpressListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Calls loadListener.listener without a null check, so it must be posted only when that
        // listener is set.
        interactionListener.loadListener.listener.onAdClicked(
                interactionListener.adCallback);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
