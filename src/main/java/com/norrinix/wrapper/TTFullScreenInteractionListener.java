/*
 * Receives show, click and close events from the SDK for a full-screen ad created by
 * FullScreenLoadListener. Each event is relayed to the user listener through a UI-thread task when
 * that listener exists. Show and click also dispatch events on the wrapper context regardless of
 * the listener, and clicks then run the requester's keyguard check. Video completion and skip are
 * only logged.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;
import static com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * SDK横竖屏全屏播放页面监听。
 */
class TTFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Gives access to the user listener, the requester's context and the callback that the close
     * task passes on.
     */
    final FullScreenLoadListener loadListener;
    final AdInfo2 adInfo;

    TTFullScreenInteractionListener(FullScreenLoadListener loadListener, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick");
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new FullScreenClickRunnable(this));
        } else {
            Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                    " listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        // The type 1 click event and the keyguard check run whether or not a user listener exists.
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, event);
        checkUnlockKeyguardFor(loadListener.requester, adInfo);
    }

    @Override
    public void onAdShow() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow");
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new FullScreenShowRunnable(this));
        } else {
            Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow" +
                    " listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        // The show event is built and dispatched even without a user listener.
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = adInfo;
        showEvent.type = 1;
        showEvent.prepare();
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, showEvent);
    }

    @Override
    public void onAdClose() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose");
        if (loadListener.listener != null) {
            // Close produces no dispatched event, only the user notification.
            ThreadUtils.runOnUiThread(new CloseNotifyTask(this));
        } else {
            Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                    " listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onVideoComplete");

    }

    @Override
    public void onSkippedVideo() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onSkippedVideo");
    }

}
