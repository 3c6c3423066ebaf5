/*
 * UI-thread task that tells the native ad listener about a click, passing the wrapped callback,
 * then logs the ad info's uuid. All state is read from the interaction listener captured at
 * construction.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeAdClickTask implements ThreadUtils.UiTask{
    @Override
    public void run() {
        interactionListener.listener.onNativeAdClick(interactionListener.callback);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " +
                interactionListener.adInfo.getUuid());
    }

    public NativeAdClickTask(TTNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final TTNativeAdInteractionListener interactionListener;
}
