/*
 * A UI-thread task that reports a banner show, with the ad's callback wrapper, to the app's
 * BannerAdListener and then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Banner广告显示
 */
public class BannerShowTask implements ThreadUtils.UiTask {

    public final BannerExpressInteractionListener interactionListener;

    public BannerShowTask(BannerExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // This task is posted only after BannerExpressInteractionListener finds both the listener
        // and the shown view non-null.
        interactionListener.loadListener.listener.onBannerAdShow(
                interactionListener.adCallback);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onBannerAdShow. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
