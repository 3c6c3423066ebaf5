/*
 * Relays the interaction and render callbacks of an express draw-feed ad to the app and to the
 * event dispatcher. Each callback queues a UI-thread task for the load listener's app listener
 * when that listener exists. It then always dispatches an event through the requester's context: a
 * click event, a show event marked successful, or a render event built from the callback's start
 * render time.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;

public class ExpressInteractionWrapper implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final DrawFeedExpressLoadListener outer;
    public final DrawFeedExpressAdCallBack callBack;
    public final AdInfo2 adInfo;

    public ExpressInteractionWrapper(DrawFeedExpressLoadListener outer, DrawFeedExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.outer = outer;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onAdClicked type = " + type);
        // The listener is checked here because the queued task reads it again without a null
        // check.
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new ExpressClickCallbackTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(outer.adRequester.wrapper.context, adClickEvent);
        // The keyguard check runs after the click event is dispatched and uses the same ad record.
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(outer.adRequester, adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onAdShow");
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new ExpressShowCallbackTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = adInfo;
        showEvent.type = 1;
        // Show events are always marked successful; the view and type arguments are not read.
        showEvent.markSuccess();
        EventDispatcher.getInstance().dispatch(outer.adRequester.wrapper.context, showEvent);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onRenderFail: " + message + " , " + code);
        // Unlike click and show, a missing listener here is skipped without a log line.
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new ExpressRenderFailCallbackTask(this, message, code));
        }
        // Both render outcomes build the event from the callback's start render time; a failure
        // also records the message and the code as text.
        AdRenderEvent renderEvent = new AdRenderEvent(callBack.getStartRenderTime(), adInfo);
        renderEvent.setFailure(message, String.valueOf(code));
        EventDispatcher.getInstance().dispatch(outer.adRequester.wrapper.context, renderEvent);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onRenderSuccess");
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new ExpressRenderSuccessCallbackTask(this));
        }
        AdRenderEvent renderEvent = new AdRenderEvent(callBack.getStartRenderTime(), adInfo);
        renderEvent.markSuccess();
        EventDispatcher.getInstance().dispatch(outer.adRequester.wrapper.context, renderEvent);
    }
}
