/*
 * UI-thread task that tells the app's splash listener about a click and then logs the ad's uuid.
 * IqySplashInteractionListener.onAdClick posts it only when that listener is set.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * @Descrition: 开屏广告点击Callback
 **/
public class SplashAdClickTask implements ThreadUtils.UiTask {

    public final IqySplashInteractionListener  interactionListener;

    public SplashAdClickTask(IqySplashInteractionListener  interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // No null check here, because the task is posted only after the listener was found
        // non-null.
        interactionListener.showCallBack.loadListener.listener.onSplashAdClick();
        Logger.d(IQYSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdClick. uuid: "
                        + interactionListener.showCallBack.adInfo.getUuid()
        );
    }
}
