/*
 * Bridges the SDK's splash ad callbacks to the splash listener and to event reporting. Each
 * callback posts a UI-thread task only when the listener is set. Click and show also dispatch an
 * event through EventDispatcher with the wrapper's context, whatever the listener state.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class SplashAdEventListener implements CSJSplashAd.SplashAdListener {
    public final TTSplashAdCallBackImpl outer;

    public SplashAdEventListener(TTSplashAdCallBackImpl impl) {
        this.outer = impl;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        Logger.d(TTSDKWrapper.getTag(), "onSplashAdClick");
        if (this.outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new TTSplashClickTask(this));
        }

        AdClickEvent event = new AdClickEvent();
        event.adInfo = this.outer.adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(this.outer.outer.outer.wrapper.context, event);

        // Runs after the click event is dispatched, using the requester that owns this splash
        // callback.
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(this.outer.outer.outer, outer.adInfo);

    }

    @Override
    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
        Logger.d(TTSDKWrapper.getTag(), "onSplashAdClose closeType: " + closeType);
        if (this.outer.outer.listener != null) {
            // Close reaches only the listener, together with the SDK's close type; no event is
            // dispatched for it.
            ThreadUtils.runOnUiThread(new TTSplashCloseTask(this, closeType));
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd splashAd) {
        Logger.d(TTSDKWrapper.getTag(), "onSplashAdShow");
        if (this.outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new TTSplashShowTask(this));
        }
        AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = this.outer.adInfo;
        event.type = 1;
        // This AdShowEvent2 follows the SDK's show callback. showSplashAd separately dispatches an
        // AdShowEvent when the view is attached.
        event.markSuccess();
        EventDispatcher.getInstance().dispatch(this.outer.outer.outer.wrapper.context, event);
    }
}
