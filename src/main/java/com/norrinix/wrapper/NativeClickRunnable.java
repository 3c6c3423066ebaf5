/*
 * Runs on the UI thread after NativeInteractionListener reports a click. It forwards the click to
 * the host's onNativeAdClick with the ad's callback, then logs the ad's uuid; the listener was
 * null-checked before this task was posted.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeClickRunnable implements ThreadUtils.UiTask {

    public final NativeInteractionListener interaction;

    public NativeClickRunnable(NativeInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.listener.onNativeAdClick(interaction.callback);
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interaction.adInfo.getUuid());
    }
}
