/*
 * Relays the ad SDK's playback and click events for one full-screen video ad to the outer listener
 * and the event dispatcher. Show, close and click are posted to the UI thread as ShowTask,
 * KsFullScreenCloseTask and ClickTask when the load listener has an outer listener. Show and click
 * events are dispatched whether or not it does. Play errors, play end and skips are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;

class KsFullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final AdInfo2 adInfo;
    final FullScreenVideoLoadListener loadListener;
    /**
     * The per-ad callback that each posted task hands to the outer listener.
     */
    final InteractionExpressAdCallBack callback;

    KsFullScreenInteractionListener(FullScreenVideoLoadListener loadListener, AdInfo2 adInfo, InteractionExpressAdCallBack callback) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    /**
     * 视频开始播放的回调
     */
    @Override
    public void onVideoPlayStart() {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayStart Title: " + adInfo.getTitle());
        if (adInfo != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdShow Title: " + adInfo.getTitle());
            if (loadListener.listener != null) {
                // The ad counts as shown when its video starts playing, not when showInteractionAd
                // is called.
                ThreadUtils.runOnUiThread(new ShowTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            // Dispatched in addition to the AdShowEvent sent by showInteractionAd, so a shown ad
            // produces both events.
            AdShowEvent2 adShowEvent2 = new AdShowEvent2();
            adShowEvent2.adInfo = adInfo;
            adShowEvent2.type = 1;
            adShowEvent2.prepare();
            EventDispatcher.getInstance().dispatch(loadListener.owner.wrapper.context, adShowEvent2);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayError Title: " + adInfo.getTitle() + ", code: " + code + ", extra: " + extra);
    }

    /**
     * 视频播放结束的回调
     */
    @Override
    public void onVideoPlayEnd() {
        Logger.d(KSSDKWrapper.getLogTag(), "onVideoPlayEnd Title: " + adInfo.getTitle());
    }

    @Override
    public void onPageDismiss() {
        Logger.d(KSSDKWrapper.getLogTag(), "onPageDismiss Title: " + adInfo.getTitle());
        if (adInfo != null) {
            if (loadListener.listener != null) {
                // Closing the page is what reports the ad closed; neither playback end nor a skip
                // does.
                ThreadUtils.runOnUiThread(new KsFullScreenCloseTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * 视频跳过时的回调
     */
    @Override
    public void onSkippedVideo() {
        Logger.d(KSSDKWrapper.getLogTag(), "onSkippedVideo Title: " + adInfo.getTitle());
    }

    @Override
    public void onAdClicked() {
        if (adInfo != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "onAdClicked Title: " + adInfo.getTitle());
            if (loadListener.listener != null) {
                ThreadUtils.runOnUiThread(new ClickTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            // The click event is dispatched even when the outer listener is null and no ClickTask
            // was posted.
            AdClickEvent adClickEvent = new AdClickEvent();
            adClickEvent.adInfo = adInfo;
            adClickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(loadListener.owner.wrapper.context, adClickEvent);
        }
    }
}
