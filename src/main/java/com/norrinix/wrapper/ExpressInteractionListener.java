/*
 * Handles the SDK's click, show and render callbacks for one express ad. Each callback does two
 * things: when the load listener's NativeExpressAdListener is set it posts a matching task to the
 * UI thread for the host, and in every case it dispatches an internal event for the ad info
 * through the context held by the requester's wrapper. The per-ad callBack is what the host
 * receives and also supplies the start time for the render events.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.Logger;
import com.norrinix.EventDispatcher;
import com.norrinix.ThreadUtils;
import com.norrinix.AdRenderEvent;

public class ExpressInteractionListener implements
        TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressAdLoadListener loadListener;
    /**
     * The ExpressAdCallBackImpl built together with this listener in ExpressAdLoadListener.
     */
    public final NativeExpressAdCallBack callBack;
    public final AdInfo2 adInfo;

    public ExpressInteractionListener(ExpressAdLoadListener loadListener, NativeExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int i) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onAdClicked type = "+i);
        // A null listener skips only the host task; the click event below is still dispatched.
        if(loadListener.listener != null){
            ThreadUtils.runOnUiThread(new ExpressClickRunnable(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, event);
        // Called only for clicks, after the click event has been dispatched.
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(loadListener.requester, adInfo);
    }

    @Override
    public void onAdShow(View view, int i) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onAdShow");
        if(loadListener.listener != null){
            ThreadUtils.runOnUiThread(new ExpressShowRunnable(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent2 showEvent2 = new AdShowEvent2();
        showEvent2.adInfo = adInfo;
        showEvent2.type = 1;
        // Marked successful on every call, since this method has no failure path for shows.
        showEvent2.markSuccess();
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, showEvent2);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onRenderFail msg: " + s + " , "
                + "code: " + i);
        if(loadListener.listener != null){
            ThreadUtils.runOnUiThread(new ExpressRenderFailRunnable(this, s, i));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
        }
        // Both render events are timed from callBack.getStartRenderTime(); a failure also carries
        // the message and the code as a string.
        AdRenderEvent event = new AdRenderEvent(callBack.getStartRenderTime(), adInfo);
        event.setFailure(s, String.valueOf(i));
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, event);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onRenderSuccess");
        if(loadListener.listener != null){
            ThreadUtils.runOnUiThread(new ExpressRenderSuccessRunnable(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
        }
        AdRenderEvent event = new AdRenderEvent(callBack.getStartRenderTime(), adInfo);
        event.markSuccess();
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, event);
    }
}
