/*
 * Runs on the UI thread after NativeInteractionListener reports a close. It forwards the close to
 * the host's onNativeAdDismiss with the ad's callback, then logs the uuid; the listener was
 * null-checked by the code that posts this task.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeCloseRunnable implements ThreadUtils.UiTask {

    public final NativeInteractionListener interaction;

    public NativeCloseRunnable(NativeInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.listener.onNativeAdDismiss(
                interaction.callback);
        Logger.d(JDSDKWrapper.getTag(),
                "reaper_callback onAdClose. uuid: " + interaction.adInfo.getUuid());
    }
}
