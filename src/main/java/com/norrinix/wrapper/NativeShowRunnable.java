/*
 * Runs on the UI thread after NativeInteractionListener reports an exposure. It forwards the
 * exposure to the host's onNativeAdShow with the ad's callback, then logs the uuid; the listener
 * was null-checked before this task was posted.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeShowRunnable implements ThreadUtils.UiTask {

    public final NativeInteractionListener interaction;

    public NativeShowRunnable(NativeInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.listener.onNativeAdShow(interaction.callback);
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interaction.adInfo.getUuid());
    }
}
