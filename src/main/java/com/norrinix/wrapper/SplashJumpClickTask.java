/*
 * UI-thread task that reports a press on the skip control to the app's listener as onJumpClicked
 * and logs the uuid. IqySplashInteractionListener.onAdSkip posts it.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * @Descrition: 跳过点击Callback
 **/
public class SplashJumpClickTask implements ThreadUtils.UiTask {

    public final IqySplashInteractionListener interactionListener;

    public SplashJumpClickTask(IqySplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // No null check here, so it relies on onAdSkip having checked the listener before posting.
        interactionListener.showCallBack.loadListener.listener.onJumpClicked();
        Logger.d(IQYSDKWrapper.getLogTag(),
                "reaper_callback onJumpClicked. uuid: "
                        + interactionListener.showCallBack.adInfo.getUuid()
        );
    }

}
