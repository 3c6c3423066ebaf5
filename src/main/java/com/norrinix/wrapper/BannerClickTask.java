/*
 * A UI-thread task that forwards a banner click, with the ad's callback wrapper, to the app's
 * BannerAdListener and then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Banner广告点击
 */
public class BannerClickTask implements ThreadUtils.UiTask {

    public final BannerExpressInteractionListener interactionListener;

    public BannerClickTask(BannerExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The listener is used without a null check; BannerExpressInteractionListener posts this
        // task only when the listener is non-null.
        interactionListener.loadListener.listener.onBannerAdClick(
                interactionListener.adCallback);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onBannerAdClick. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
