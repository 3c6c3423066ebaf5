/*
 * UI-thread task that forwards a reward video's bar click to the loader's listener and logs the
 * ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class AdVideoBarClickTask implements ThreadUtils.UiTask {
    public final RewardInteractionListener interaction;

    public AdVideoBarClickTask(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        // Not null-checked; RewardInteractionListener posts this only when listener is non-null.
        interaction.loader.listener.onAdVideoBarClick();
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onAdVideoBarClick. uuid: " + interaction.loader.adInfo.getUuid());
    }
}
