/*
 * Turns the splash view's SDK interaction events into listener callbacks and tracking events.
 * Click, start, end and skip post UI-thread runnables to the splash listener when one is set.
 * Click and start also dispatch events through EventDispatcher. A show error ends the request
 * through the requester's failure paths.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public final KsSplashAdCallBackImpl callBack;

    public KsSplashInteractionListener(KsSplashAdCallBackImpl callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        Logger.d(KSSDKWrapper.getLogTag(), "onAdClicked");

        if (null != callBack.loadListener.adListener) {
            ThreadUtils.runOnUiThread(new KsSplashClickTask(this));
        }

        // The click event is dispatched even when no listener is set.
        AdClickEvent event = new AdClickEvent();
        event.adInfo = callBack.adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(callBack.loadListener.adRequester.wrapper.context, event);
    }

    @Override
    public void onAdShowError(int code, String extra) {
        Logger.d(KSSDKWrapper.getLogTag(), extra);

        // Marks the request finished first, then takes the expired path or else the failure
        // callback with the numeric code as a string, the same handling as
        // KsSplashLoadListener.onError.
        callBack.loadListener.adRequester.finished = true;
        if (callBack.loadListener.adRequester.isExpired()) {
            callBack.loadListener.adRequester.handleFailedExpired();
        } else {
            callBack.loadListener.adRequester.onAdRequestFailedCallback(callBack.loadListener.activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), extra);
        }
    }

    @Override
    public void onAdShowEnd() {
        Logger.d(KSSDKWrapper.getLogTag(), "onAdShowEnd");

        if (null != callBack.loadListener.adListener) {
            // The end of the splash is reported to the listener as a dismiss.
            ThreadUtils.runOnUiThread(new SplashDismissRunnable(this));
        }
    }

    @Override
    public void onAdShowStart() {
        Logger.d(KSSDKWrapper.getLogTag(), "onAdShowStart");

        if (null != callBack.loadListener.adListener) {
            ThreadUtils.runOnUiThread(new KsSplashShowTask(this));
        }

        AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = callBack.adInfo;
        event.type = 1;
        // prepare runs before dispatch, and the event goes out regardless of the listener.
        event.prepare();
        EventDispatcher.getInstance().dispatch(callBack.loadListener.adRequester.wrapper.context, event);
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        // Download tip dialog events are only logged.
        Logger.d(KSSDKWrapper.getLogTag(), "onDownloadTipsDialogCancel");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.d(KSSDKWrapper.getLogTag(), "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.d(KSSDKWrapper.getLogTag(), "onDownloadTipsDialogShow");
    }

    @Override
    public void onSkippedAd() {
        Logger.d(KSSDKWrapper.getLogTag(), "onAdSkip");

        if (null != callBack.loadListener.adListener) {
            // A skip reaches the listener as a jump click.
            ThreadUtils.runOnUiThread(new SplashJumpRunnable(this));
        }
    }
}
