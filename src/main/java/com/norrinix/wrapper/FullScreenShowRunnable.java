/*
 * Delivers a full-screen video show on the UI thread: the load listener's listener gets onAdShow
 * with its shared interactionCallBack, and the log carries the uuid of the interaction's ad info.
 * The listener is used without a null check.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class FullScreenShowRunnable implements ThreadUtils.UiTask {
    public final TTFullScreenInteractionListener interaction;

    public FullScreenShowRunnable(TTFullScreenInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.loadListener.listener
                .onAdShow(interaction.loadListener.interactionCallBack);
        Logger.d(TTSDKWrapper.getTag(),
                "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow " +
                        "reaper_callback onAdShow. uuid: " + interaction.adInfo.getUuid());
    }
}
