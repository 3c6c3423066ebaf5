/*
 * Receives the SDK's interstitial interaction events for one ad and fans them out. Click, close
 * and show are posted to the UI thread as runnables that call the caller's interstitial listener.
 * Click and show also dispatch tracking events through EventDispatcher using the wrapper context.
 * The remaining video and page events are only logged. Every runnable reads the listener, ad info
 * and express callback from this object.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;

public class KsInterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {
    public final InterstitialLoadListener interstitialLoadListener;
    public final AdInfo2 adInfo;
    public final InteractionExpressAdCallBack expressCallBack;

    public KsInterstitialInteractionListener(InterstitialLoadListener interstitialLoadListener,
                                 AdInfo2 adInfo, InteractionExpressAdCallBack expressCallBack) {
        this.interstitialLoadListener = interstitialLoadListener;
        this.adInfo = adInfo;
        this.expressCallBack = expressCallBack;
    }

    @Override
    public void onAdClicked() {
        // Without ad info, neither the listener callback nor the click event is produced.
        if (null != adInfo) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdClicked Title: " + adInfo.getTitle());

            if (null != interstitialLoadListener.listener) {
                // When the listener is null the click is only logged, but the click event below is
                // still dispatched.
                ThreadUtils.runOnUiThread(new InteractionClickRunnable(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(),
                        "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
            }

            AdClickEvent event = new AdClickEvent();
            event.adInfo = adInfo;
            // Type 1 is the same value the splash listener sets on its click and show events.
            event.type = 1;
            EventDispatcher.getInstance().dispatch(interstitialLoadListener.owner.wrapper.context, event);
        }
    }

    @Override
    public void onAdClosed() {
        Logger.d(KSSDKWrapper.getLogTag(), "onAdClosed Title: " + adInfo.getTitle());

        // Only forwards the close to the listener; no tracking event is dispatched for it.
        if (null != adInfo) {

            if (null != interstitialLoadListener.listener) {
                ThreadUtils.runOnUiThread(new InteractionCloseRunnable(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(),
                        "listener is null, not reaper_callback onAdClosed. uuid: "
                                + adInfo.getUuid());
            }
        }
    }

    @Override
    public void onAdShow() {
        if (null != adInfo) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdShow Title: " + adInfo.getTitle());

            if (null != interstitialLoadListener.listener) {
                ThreadUtils.runOnUiThread(new InteractionShowRunnable(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(),
                        "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            // prepare is called on the event before it is dispatched, and the event is sent
            // whether or not the listener was set.
            AdShowEvent2 event = new AdShowEvent2();
            event.adInfo = adInfo;
            event.type = 1;
            event.prepare();
            EventDispatcher.getInstance().dispatch(interstitialLoadListener.owner.wrapper.context, event);
        }
    }

    @Override
    public void onPageDismiss() {
        // Page dismiss, skip and video events only log; the listener is never told of them.
        Logger.d(KSSDKWrapper.getLogTag(), "onPageDismiss Title: " + adInfo.getTitle());
    }

    @Override
    public void onSkippedAd() {
        Logger.d(KSSDKWrapper.getLogTag(), "onSkippedAd Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayEnd Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayError Title: " + adInfo.getTitle()
                + ", code: " + code + ", extra: " + extra);
    }

    @Override
    public void onVideoPlayStart() {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayStart Title: " + adInfo.getTitle());
    }
}
