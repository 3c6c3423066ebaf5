/*
 * UI-thread task that reports a splash dismissal to the app's listener and logs the uuid.
 * SplashShowCallBack posts it when the SDK gives no splash view.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * @Descrition: 开屏关闭Callback
 **/
public class SplashAdDismissTask implements ThreadUtils.UiTask {

    public final SplashShowCallBack showCallBack;

    public SplashAdDismissTask(SplashShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }

    @Override
    public void run() {
        // The listener is not null-checked; the poster checks it first.
        showCallBack.loadListener.listener.onSplashAdDismiss();
        Logger.d(IQYSDKWrapper.getLogTag(),
                "reaper_callback onSplashAdDismiss. uuid: "
                        + showCallBack.adInfo.getUuid()
        );
    }
}
