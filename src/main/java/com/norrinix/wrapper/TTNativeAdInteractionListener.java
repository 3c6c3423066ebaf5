/*
 * Relays SDK interaction events for one native ad to a caller listener and to event reporting.
 * When the SDK passes a non-null ad, each event is logged and, if a listener exists, queued on the
 * UI thread as a task for it. The event is then dispatched as a click or show event with the ad
 * info. Both click kinds afterwards run the requester's keyguard-unlock check, even when the ad
 * argument is null; shows do not.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

public class TTNativeAdInteractionListener implements TTNativeAd.AdInteractionListener {

    public TTNativeAdInteractionListener(TTSDKWrapper.TTAdRequester requester,
                                     NativeAdListener l, SimpleNativeAdCallBack callBack, AdInfo2 adInfo) {
        this.requester = requester;
        this.listener = l;
        this.callback = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // A null SDK ad skips logging, listener notification and reporting, but not the keyguard
        // check at the end.
        if ((null != ttNativeAd)) {
            Logger.d(TTSDKWrapper.getTag(), "onAdClicked Title: " + ttNativeAd.getTitle());

            // Without a listener only a log line is written; the click is still reported below.
            if (null != listener) {
                ThreadUtils.runOnUiThread(new NativeAdClickTask(this));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                        + adInfo.getUuid());
            }
            // 事件上报代码
            AdClickEvent event = new AdClickEvent();
            event.adInfo = adInfo;
            event.type = 1;
            EventDispatcher.getInstance().dispatch(requester.wrapper.context, event);
        }
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(requester, adInfo);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if ((null != ttNativeAd)) {
            Logger.d(TTSDKWrapper.getTag(), "onAdCreativeClick Title: " + ttNativeAd.getTitle());

            if (null != listener) {
                // Creative clicks reach the listener through the same onNativeAdClick call as
                // plain clicks.
                ThreadUtils.runOnUiThread(new NativeCreativeClickTask(this));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                        + adInfo.getUuid());
            }
            // 事件上报代码
            AdClickEvent event = new AdClickEvent();
            event.adInfo = adInfo;
            event.type = 1;
            EventDispatcher.getInstance().dispatch(requester.wrapper.context, event);
        }
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(requester, adInfo);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if ((null != ttNativeAd)) {
            Logger.d(TTSDKWrapper.getTag(), "onAdShow Title: " + ttNativeAd.getTitle());

            if (null != listener) {
                ThreadUtils.runOnUiThread(new NativeAdShowTask(this));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                        + adInfo.getUuid());
            }
            // 事件上报代码
            AdShowEvent2 event = new AdShowEvent2();
            event.adInfo = adInfo;
            event.type = 1;
            // Show events are prepared before dispatch, while click events are sent as built.
            event.prepare();
            EventDispatcher.getInstance().dispatch(requester.wrapper.context, event);
        }
    }

    public final TTSDKWrapper.TTAdRequester requester;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callback;
    public final AdInfo2 adInfo;
}
