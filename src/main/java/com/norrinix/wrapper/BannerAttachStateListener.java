/*
 * Hooks a rendered banner view's window attach and detach callbacks. Each attach dispatches an
 * AdShowEvent for the ad's info through the requester's context, while a detach is only logged.
 * Everything it needs is read through the interaction listener it was built with.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

/**
 * TT Banner广告View的attach状态监听，attach到窗口时上报展示事件
 */
public class BannerAttachStateListener implements View.OnAttachStateChangeListener {
    public final BannerExpressInteractionListener interactionListener;

    public BannerAttachStateListener(BannerExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Logger.d(TTSDKWrapper.getTag(),
                "requestExpressBannerAd onRenderSuccess onViewAttachedToWindow. uuid: "
                        + interactionListener.adInfo.getUuid());
        // This runs on every attach, so a view that is removed and added again dispatches another
        // show event.
        EventDispatcher.getInstance().dispatch(
                interactionListener.loadListener.ttRequester.wrapper.context,
                new AdShowEvent(interactionListener.adInfo));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Logger.d(TTSDKWrapper.getTag(),
                "requestExpressBannerAd onRenderSuccess onViewDetachedFromWindow. uuid: "
                        + interactionListener.adInfo.getUuid());
    }
}
