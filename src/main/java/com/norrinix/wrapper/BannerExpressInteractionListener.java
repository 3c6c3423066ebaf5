/*
 * Turns the SDK's per-ad interaction and render callbacks for one express banner into two outputs:
 * calls on the app's BannerAdListener, posted to the UI thread as task objects, and tracking
 * events dispatched with the requester's context. App callbacks are skipped when the listener is
 * null, but tracking events still go out, except that click and show events need a non-null view.
 * On render success it also stores the view on the ad callback and watches the view's attachment.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.BannerExpressAdCallBack;

/**
 * TT Banner广告交互监听
 */
public class BannerExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final BannerExpressAdCallBack adCallback;
    public final AdInfo2 adInfo;
    public final BannerLoadListener loadListener;

    public BannerExpressInteractionListener(BannerLoadListener loadListener,
                                            BannerExpressAdCallBack adCallback, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.adCallback = adCallback;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onAdClicked type = " + type);
        // A null view only logs an error and sends neither the app callback nor the click event,
        // but the keyguard check below still runs.
        if (view != null) {
            if (loadListener.listener != null) {
                ThreadUtils.runOnUiThread(new BannerClickTask(this));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onBannerAdClick. uuid: " + adInfo.getUuid());
            }
            AdClickEvent adClickEvent = new AdClickEvent();
            adClickEvent.adInfo = adInfo;
            adClickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(loadListener.ttRequester.wrapper.context, adClickEvent);
        } else {
            Logger.e(TTSDKWrapper.getTag(), "THE BannerAd View is null");
        }
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(loadListener.ttRequester, adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onAdShow");
        if (view != null) {
            if (loadListener.listener != null) {
                ThreadUtils.runOnUiThread(new BannerShowTask(this));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onBannerAdShow. uuid: " + adInfo.getUuid());
            }
            // Each show sends two events: AdShowEvent2 with type 1 marked successful, then a plain
            // AdShowEvent. BannerAttachStateListener also dispatches an AdShowEvent when the view
            // attaches.
            AdShowEvent2 adShowEvent2 = new AdShowEvent2();
            adShowEvent2.adInfo = adInfo;
            adShowEvent2.type = 1;
            adShowEvent2.markSuccess();
            EventDispatcher.getInstance().dispatch(loadListener.ttRequester.wrapper.context, adShowEvent2);
            EventDispatcher.getInstance().dispatch(loadListener.ttRequester.wrapper.context, new AdShowEvent(adInfo));
        } else {
            Logger.e(TTSDKWrapper.getTag(), "THE BannerAd View is null");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onRenderFail: "
                + msg + " , " + code);

        // Unlike click and show, this branch has no else that logs; the render event below is sent
        // either way.
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new BannerRenderFailTask(this, msg, code));
        }
        // 渲染耗时
        AdRenderEvent renderEvent = new AdRenderEvent(adCallback.getStartRenderTime(), adInfo);
        // The numeric code becomes a string for the event, and the timing starts from the render
        // start time recorded on the callback.
        renderEvent.setFailure(msg, String.valueOf(code));
        EventDispatcher.getInstance().dispatch(loadListener.ttRequester.wrapper.context, renderEvent);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onRenderSuccess");
        if (loadListener.listener != null) {
            // The view is handed to the callback before the task is posted, so it is already set
            // when the app's onRenderSuccess runs.
            adCallback.setExpressAdView(view);
            ThreadUtils.runOnUiThread(new BannerRenderSuccessTask(this, view));
            // The view gets the attach listener, which reports a show on each attach, only when an
            // app listener exists.
            view.addOnAttachStateChangeListener(new BannerAttachStateListener(this));
        }
        // 渲染耗时
        AdRenderEvent renderEvent = new AdRenderEvent(adCallback.getStartRenderTime(), adInfo);
        renderEvent.markSuccess();
        EventDispatcher.getInstance().dispatch(loadListener.ttRequester.wrapper.context, renderEvent);
    }
}
