/*
 * UI-thread task that reports a dislike through the express-ad load listener, passing the banner's
 * ad callback and the chosen value, then logs it. Both inputs are captured at construction so the
 * task can run later.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class DislikeListenerTask implements ThreadUtils.UiTask {
    @Override
    public void run() {
        bannerDislike.expressCallback.loadListener.listener.onDislike(
                bannerDislike.adCallback, value);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback NativeExpressAdListener#onDislike. value: " + value);
    }

    public DislikeListenerTask(BannerDislikeCallback bannerDislike, String value) {
        this.bannerDislike = bannerDislike;
        this.value = value;
    }

    public final BannerDislikeCallback bannerDislike;
    public final String value;
}
