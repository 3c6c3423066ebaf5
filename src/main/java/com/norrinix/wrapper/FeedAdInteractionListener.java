/*
 * Receives interaction callbacks from one Kuaishou feed ad. Click, show and dislike are each
 * posted as a task to the NativeExpressAdListener on the UI thread when a listener is set, and are
 * only logged otherwise. Click and show also dispatch an event carrying the ad info through the
 * requester's wrapper context. None of these three does anything when adInfo is null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.kwad.sdk.api.KsFeedAd;

public class FeedAdInteractionListener implements KsFeedAd.AdInteractionListener {
    public final KSSDKWrapper.KsAdRequester requester;
    public final AdInfo2 adInfo;
    /**
     * AdClickedTask and DislikeTask read listener, callBack and adInfo back from this object when
     * they run on the UI thread.
     */
    public final NativeExpressAdListener listener;
    public final NativeExpressAdCallBack callBack;

    public FeedAdInteractionListener(KSSDKWrapper.KsAdRequester requester, AdInfo2 adInfo, NativeExpressAdListener listener, NativeExpressAdCallBack callBack) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
    }


    @Override
    public void onAdClicked() {
        // With a null adInfo the click is dropped entirely, including the event.
        if (adInfo != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdClicked Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnUiThread(new AdClickedTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            // The click event is dispatched even when no listener is set.
            AdClickEvent adClickEvent = new AdClickEvent();
            adClickEvent.adInfo = adInfo;
            adClickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(requester.wrapper.context, adClickEvent);
        }

    }

    @Override
    public void onAdShow() {
        if (adInfo != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdShow Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnUiThread(new KsFeedShowTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            AdShowEvent2 adShowEvent = new AdShowEvent2();
            adShowEvent.adInfo = adInfo;
            adShowEvent.type = 1;
            adShowEvent.prepare();
            EventDispatcher.getInstance().dispatch(requester.wrapper.context, adShowEvent);
        }
    }

    /**
     * A dislike only reaches the UI listener, and no event is dispatched for it.
     */
    @Override
    public void onDislikeClicked() {
        if (adInfo != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "onDislikeClicked Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnUiThread(new DislikeTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onDislikeClicked. uuid: " + adInfo.getUuid());
            }
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.d(KSSDKWrapper.getLogTag(), "onDownloadTipsDialogShow Title: " + adInfo.getTitle());
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.d(KSSDKWrapper.getLogTag(), "onDownloadTipsDialogDismiss Title: " + adInfo.getTitle());
    }
}
