/*
 * Relays the interaction callbacks of a native draw-feed ad. Each callback queues a UI-thread task
 * for the app listener, held two outer references up, when that listener is non-null. It then
 * always dispatches an event for the ad record held by the show callback. Ordinary and creative
 * clicks both send a type 1 click event, and a show sends a type 1 show event marked successful.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;

public class NativeDrawFeedInteractionListener implements TTNativeAd.AdInteractionListener {
    public final DrawFeedShowCallback outer;
    public final NativeDrawFeedAdCallBack callBack;

    public NativeDrawFeedInteractionListener(DrawFeedShowCallback outer, NativeDrawFeedAdCallBack callBack) {
        this.outer = outer;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdClicked");
        // Checked before queuing because the task reads the listener without its own null check; a
        // missing listener is skipped without a log line.
        if (outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new NativeDrawFeedClickTask(this));
        }
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = outer.adInfo;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(outer.outer.requester.wrapper.context, clickEvent);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdCreativeClick");
        if (outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new NativeDrawFeedCreativeClickTask(this));
        }
        // A creative click produces the same event as an ordinary click; only the app listener
        // method differs.
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = outer.adInfo;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(outer.outer.requester.wrapper.context, clickEvent);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdShow");
        if (outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new NativeDrawFeedShowTask(this));
        }
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = outer.adInfo;
        showEvent.type = 1;
        // Show events are always marked successful; the SDK's ad argument is not read.
        showEvent.markSuccess();
        EventDispatcher.getInstance().dispatch(outer.outer.requester.wrapper.context, showEvent);
    }
}
