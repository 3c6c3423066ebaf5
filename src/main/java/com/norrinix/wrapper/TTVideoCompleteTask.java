package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Runs on the UI thread. The listener is checked for null only when the task is posted, not here.
 */
public class TTVideoCompleteTask implements ThreadUtils.UiTask {
    public final RewardInteractionListener interaction;

    public TTVideoCompleteTask(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.loader.listener.onVideoComplete();
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onVideoComplete. uuid: " + interaction.loader.adInfo.getUuid());
    }
}
