/*
 * A UI-thread task that gives the app's BannerAdListener the rendered express banner view with the
 * ad's callback wrapper and then logs the uuid.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * TT Banner广告渲染成功
 */
public class BannerRenderSuccessTask implements ThreadUtils.UiTask {

    public final BannerExpressInteractionListener interactionListener;
    /**
     * The rendered view from the SDK callback; it is also stored on the ad callback before this
     * task is posted.
     */
    public final View view;

    public BannerRenderSuccessTask(BannerExpressInteractionListener interactionListener, View view) {
        this.interactionListener = interactionListener;
        this.view = view;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onRenderSuccess(
                interactionListener.adCallback, view);
        Logger.d(TTSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
