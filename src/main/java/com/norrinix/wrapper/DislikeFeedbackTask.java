/*
 * UI-thread task that passes a chosen dislike value to the banner's dislike listener and then logs
 * it. Both the callback and the value are captured at construction, so the task can be queued and
 * run later.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class DislikeFeedbackTask implements ThreadUtils.UiTask {
    @Override
    public void run() {
        bannerDislike.dislikeListener.onDislike(value);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback OnDislikeListener#onDislike. value: " + value);
    }

    public DislikeFeedbackTask(BannerDislikeCallback bannerDislike, String value) {
        this.bannerDislike = bannerDislike;
        this.value = value;
    }

    public final BannerDislikeCallback bannerDislike;
    public final String value;
}
