/*
 * UI-thread task that forwards a video playback error to the loader's listener and logs the ad's
 * uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class VideoErrorTask implements ThreadUtils.UiTask {
    public final RewardInteractionListener interaction;

    public VideoErrorTask(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        // Not null-checked; RewardInteractionListener posts this only when listener is non-null.
        interaction.loader.listener.onVideoError();
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback"
                + " onVideoError. uuid: " + interaction.loader.adInfo.getUuid());
    }
}
