/*
 * Handles the interaction, dismissal and render callbacks of one loaded express ad. Every callback
 * logs, then hands the event to the caller's InteractionExpressAdListener through a UI-thread task
 * when that listener is set. Clicks, shows and render results are also reported to EventDispatcher
 * with the wrapper's context, whether or not a listener is set. Render events take their start
 * time from the ad's callback, and dismissal produces no event. NativeExpressAdLoadListener
 * creates one instance per ad, so val$adInfo identifies that ad in logs and events.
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
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class TTInteractionExpressListener implements TTNativeExpressAd.AdInteractionListener {

    public final NativeExpressAdLoadListener this$0;
    public final InteractionExpressAdCallBack val$callBack;
    public final AdInfo2 val$adInfo;

    public TTInteractionExpressListener(NativeExpressAdLoadListener this$0, InteractionExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.this$0 = this$0;
        this.val$callBack = callBack;
        this.val$adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onAdClicked type = " + type);
        if (this.this$0.listener != null) {
            ThreadUtils.runOnUiThread(new InteractionClickTask(this));
        } else {
            // With no listener, the click is only logged, but the event dispatch and keyguard
            // check below still run.
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                    + this.val$adInfo.getUuid());
        }

        AdClickEvent event = new AdClickEvent();
        event.adInfo = this.val$adInfo;
        // Click and show events for express ads are both sent with type 1, the same value the
        // splash callbacks use.
        event.type = 1;
        EventDispatcher.getInstance().dispatch(this.this$0.this$0.wrapper.context, event);

        // Passes the requester behind the load listener together with this ad's AdInfo2, after the
        // click event has been dispatched.
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(this.this$0.this$0, val$adInfo);
    }

    @Override
    public void onAdDismiss() {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onAdDismiss");
        if (this.this$0.listener != null) {
            ThreadUtils.runOnUiThread(new InteractionCloseTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClosed. uuid: "
                    + this.val$adInfo.getUuid());
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onAdShow");
        if (this.this$0.listener != null) {
            ThreadUtils.runOnUiThread(new InteractionShowTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                    + this.val$adInfo.getUuid());
        }

        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = this.val$adInfo;
        showEvent.type = 1;
        // The show event is marked successful at once, because it is only built after the SDK has
        // reported the show.
        showEvent.markSuccess();
        EventDispatcher.getInstance().dispatch(this.this$0.this$0.wrapper.context, showEvent);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onRenderFail: " + msg + " , " + code);
        if (this.this$0.listener != null) {
            ThreadUtils.runOnUiThread(new InteractionRenderFailTask(this, msg, code));
        }
        // Built from the render start time kept by this ad's callback and its AdInfo2. A failure
        // records the SDK message and the code converted to a string.
        AdRenderEvent renderEvent = new AdRenderEvent(val$callBack.getStartRenderTime(), val$adInfo);
        renderEvent.setFailure(msg, String.valueOf(code));
        EventDispatcher.getInstance().dispatch(this.this$0.this$0.wrapper.context, renderEvent);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onRenderSuccess");
        if (this.this$0.listener != null) {
            // Unlike the click, dismiss and show callbacks, the render callbacks log nothing extra
            // when the listener is null.
            ThreadUtils.runOnUiThread(new RenderSuccessRunnable(this));
        }
        AdRenderEvent renderEvent = new AdRenderEvent(val$callBack.getStartRenderTime(), val$adInfo);
        renderEvent.markSuccess();
        // The render event is dispatched even when no listener is set.
        EventDispatcher.getInstance().dispatch(this.this$0.this$0.wrapper.context, renderEvent);
    }
}
