/*
 * Delivers a full-screen video click on the UI thread: the load listener's listener gets
 * onAdClicked with its shared interactionCallBack, and the log carries the uuid of the
 * interaction's ad info. The listener is used without a null check.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class FullScreenClickRunnable implements ThreadUtils.UiTask{
    public final TTFullScreenInteractionListener interaction;

    public FullScreenClickRunnable(TTFullScreenInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.loadListener.listener
                .onAdClicked(interaction.loadListener.interactionCallBack);
        Logger.d(TTSDKWrapper.getTag(),
                "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                        " reaper_callback onAdClicked. uuid: " + interaction.adInfo.getUuid());
    }
}
