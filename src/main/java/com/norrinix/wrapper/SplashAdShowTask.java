/*
 * UI-thread task that reports a splash exposure to the app's listener and then logs the uuid.
 * IqySplashInteractionListener.onAdShow posts it only when the listener is set.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * @Descrition: 开屏广告曝光Callback
 **/
public class SplashAdShowTask implements ThreadUtils.UiTask {

    public final IqySplashInteractionListener interactionListener;

    public SplashAdShowTask(IqySplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // No null check, so this relies on onAdShow having checked the listener before posting.
        interactionListener.showCallBack.loadListener.listener.onSplashAdShow();
        Logger.d(IQYSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdShow. uuid: "
                        + interactionListener.showCallBack.adInfo.getUuid()
        );
    }

}
