/*
 * UI-thread task that forwards a native ad click from KsNativeAdInteractionListener to that
 * listener's listener with the ad's callback, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class NativeClickTask implements ThreadUtils.UiTask {
    public final KsNativeAdInteractionListener outer;
    public NativeClickTask(KsNativeAdInteractionListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.listener.onNativeAdClick(outer.callBack);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
