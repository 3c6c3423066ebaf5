/*
 * UI-thread task posted for creative clicks. It reports them to the listener as an ordinary native
 * ad click with the wrapped callback, then logs the uuid, reading all state from the captured
 * interaction listener.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeCreativeClickTask implements ThreadUtils.UiTask{
    @Override
    public void run() {
        interactionListener.listener.onNativeAdClick(interactionListener.callback);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " +
                interactionListener.adInfo.getUuid());
    }

    public NativeCreativeClickTask(TTNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final TTNativeAdInteractionListener interactionListener;
}
