/*
 * UI-thread task that tells KsNativeAdInteractionListener's listener the native ad was shown,
 * passing its callback, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeShowTask implements ThreadUtils.UiTask {
    public final KsNativeAdInteractionListener outer;
    public NativeShowTask(KsNativeAdInteractionListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.listener.onNativeAdShow(outer.callBack);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
