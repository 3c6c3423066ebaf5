package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Works like the click task for exposures: it is scheduled only with a non-null listener and runs
 * on the UI thread.
 */
public class GdtNativeShowTask implements ThreadUtils.UiTask {

    public final NativeEventListener eventListener;

    public GdtNativeShowTask(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        eventListener.listener.onNativeAdShow(eventListener.callBack);
        Logger.d(GDTSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + eventListener.adInfo.getUuid());
    }
}
