/*
 * UI-thread task that tells the native ad listener the ad was shown, passing the wrapped callback,
 * then logs the uuid. All state comes from the captured interaction listener.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeAdShowTask implements ThreadUtils.UiTask{
    @Override
    public void run() {
        interactionListener.listener.onNativeAdShow(interactionListener.callback);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + interactionListener.adInfo.getUuid());
    }

    public NativeAdShowTask(TTNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final TTNativeAdInteractionListener interactionListener;
}
