/*
 * Receives show, click and close events from the SDK for an insert-style full-screen ad and relays
 * them two ways. When a user listener exists, a UI-thread task notifies it; an event is also
 * dispatched on the wrapper context for the shared reporting logic. Clicks also run the
 * requester's keyguard check with the ad info. Close reaches only the user listener, and video
 * completion and skip are only logged.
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
 * SDK新插屏全屏视频监听。
 */
class InsertInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Shared with the express callback and the close task; it supplies the user listener, the
     * requester and the stored callback.
     */
    final InsertLoadListener loadListener;
    final AdInfo2 adInfo;

    InsertInteractionListener(InsertLoadListener loadListener, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.d(TAG, "requestNewInsertExpress onAdVideoBarClick");
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new TTInsertClickTask(this));
        } else {
            Logger.d(TAG, "requestNewInsertExpress" +
                    " listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        // The click event is dispatched even when there is no user listener, so reporting does not
        // depend on one.
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, event);
        checkUnlockKeyguardFor(loadListener.requester, adInfo);
    }

    @Override
    public void onAdShow() {
        Logger.d(TAG, "requestNewInsertExpress onAdShow");
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new TTInsertShowTask(this));
        } else {
            Logger.d(TAG, "requestNewInsertExpress" +
                    " listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        // The show event is likewise built, prepared and dispatched whether or not a user listener
        // exists.
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = adInfo;
        showEvent.type = 1;
        showEvent.prepare();
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, showEvent);
    }

    @Override
    public void onAdClose() {
        Logger.d(TAG, "requestNewInsertExpress onAdClose");
        // Close sends no dispatcher event, only the user notification.
        if (loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new CloseCallbackTask(this));
        } else {
            Logger.d(TAG, "requestNewInsertExpress" +
                    " listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        Logger.d(TAG, "requestNewInsertExpress onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        Logger.d(TAG, "requestNewInsertExpress onSkippedVideo");
    }
}
