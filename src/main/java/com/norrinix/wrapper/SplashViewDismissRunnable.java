/*
 * Runs on the UI thread when SplashAdPresenter has no view to show. It calls the host listener's
 * onSplashAdDismiss and logs the ad's uuid; the presenter checks that the listener is non-null
 * before posting this task.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashViewDismissRunnable implements ThreadUtils.UiTask {

    public final SplashAdPresenter presenter;

    public SplashViewDismissRunnable(SplashAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.parent.listener.onSplashAdDismiss();
        Logger.d(JDSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                + this.presenter.parent.adInfo.getUuid());
    }
}
