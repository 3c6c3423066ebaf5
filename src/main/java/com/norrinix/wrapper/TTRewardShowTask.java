package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Runs on the UI thread. The listener is checked for null only when the task is posted, not here.
 */
public class TTRewardShowTask implements ThreadUtils.UiTask {
    public final RewardInteractionListener interaction;

    public TTRewardShowTask(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        // The log runs after the host call, so an exception thrown by the listener skips it.
        interaction.loader.listener.onAdShow();
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: " + interaction.loader.adInfo.getUuid());
    }
}
