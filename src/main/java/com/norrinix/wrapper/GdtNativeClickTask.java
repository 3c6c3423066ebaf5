package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Runs on the UI thread. It is only scheduled when the app listener is non-null, so it uses that
 * listener directly.
 */
public class GdtNativeClickTask implements ThreadUtils.UiTask {

    public final NativeEventListener eventListener;

    public GdtNativeClickTask(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        eventListener.listener.onNativeAdClick(eventListener.callBack);
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + eventListener.adInfo.getUuid());
    }
}
