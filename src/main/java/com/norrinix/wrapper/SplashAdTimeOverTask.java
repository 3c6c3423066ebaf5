/*
 * UI-thread task for a splash countdown ending. It calls onSplashAdDismiss, the same method the
 * dismiss task uses, so the app sees the end of time as a normal dismissal.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * @Descrition: 超时Callback
 **/
public class SplashAdTimeOverTask implements ThreadUtils.UiTask {

    public final IqySplashInteractionListener interactionListener;

    public SplashAdTimeOverTask(IqySplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The listener is not null-checked; onAdTimeOver checks it before posting.
        interactionListener.showCallBack.loadListener.listener.onSplashAdDismiss();
        Logger.d(IQYSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdDismiss. uuid: "
                        + interactionListener.showCallBack.adInfo.getUuid()
        );
    }

}
