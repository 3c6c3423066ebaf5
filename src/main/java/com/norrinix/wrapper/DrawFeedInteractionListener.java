/*
 * Forwards SDK interaction events for a draw-feed ad rendered by a template callback. Each event
 * is logged, then posted to the UI thread as a task that calls the caller's listener with the show
 * callback, when that listener exists. It is then always dispatched as a click or show event
 * carrying the ad info. Creative clicks and plain clicks produce the same click event report.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class DrawFeedInteractionListener implements TTNativeAd.AdInteractionListener {
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdCreativeClick");
        // The listener check only gates the caller notification; event reporting below still runs
        // when no listener is set.
        if (null != templateCallback.loadListener.listener) {
            ThreadUtils.runOnUiThread(new OnAdCreativeClickTask(this));
        }
        // 事件上报
        AdClickEvent event = new AdClickEvent();
        event.adInfo = templateCallback.adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(templateCallback.loadListener.requester.wrapper.context, event);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdShow");
        if (null != templateCallback.loadListener.listener) {
            ThreadUtils.runOnUiThread(new OnAdShowTask(this));
        }
        // 事件上报
        AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = templateCallback.adInfo;
        event.type = 1;
        // Unlike the two click events, the show event is prepared before it is dispatched.
        event.prepare();
        EventDispatcher.getInstance().dispatch(templateCallback.loadListener.requester.wrapper.context, event);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdClicked");
        if (null != templateCallback.loadListener.listener) {
            ThreadUtils.runOnUiThread(new OnAdClickedTask(this));
        }
        // 事件上报
        AdClickEvent event = new AdClickEvent();
        event.adInfo = templateCallback.adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(templateCallback.loadListener.requester.wrapper.context, event);
    }

    public DrawFeedInteractionListener(TemplateVideoAdCallback adCallback) {
        this.templateCallback = adCallback;
    }

    public final TemplateVideoAdCallback templateCallback;
}
