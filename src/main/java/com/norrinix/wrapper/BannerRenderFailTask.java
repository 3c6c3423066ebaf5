/*
 * A UI-thread task that passes an express banner's render failure message and code, with the ad's
 * callback wrapper, to the app's BannerAdListener and then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Banner广告渲染失败
 */
public class BannerRenderFailTask implements ThreadUtils.UiTask {

    public final BannerExpressInteractionListener interactionListener;
    public final String message;
    public final int code;

    public BannerRenderFailTask(BannerExpressInteractionListener interactionListener, String message, int code) {
        this.interactionListener = interactionListener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        // The listener is used without a null check; BannerExpressInteractionListener posts this
        // task only when the listener is non-null.
        interactionListener.loadListener.listener.onRenderFail(
                interactionListener.adCallback, message, code);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
