/*
 * Receives the ad SDK's load results for a full-screen video request and turns a loaded ad into
 * the app's own ad info and callback. Both the error path and the success path first mark the
 * requester finished. An expired request then goes through the requester's expired handlers; a
 * live one answers the requester's callback directly. On success it wires a
 * TTFullScreenInteractionListener for show, click and close events and a
 * TTFullScreenExpressCallback that the caller uses to show the ad. Both objects hold this listener
 * so they can reach the user listener, the requester and the stored callback.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;
import static com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor;
import static com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.bindDownloadListenerFor;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * SDK横竖屏插屏广告接口。
 */
class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    final AdBatchHelper.AdLoadCallback callback;
    /**
     * User listener for show, click, close and cache events; it may be null, in which case those
     * events are only logged.
     */
    final InteractionExpressAdListener listener;
    final TTSDKWrapper.TTAdRequester requester;
    final Activity activity;
    /**
     * Set on load and read later by the close task, which passes it back to the user listener.
     */
    InteractionExpressAdCallBack interactionCallBack;

    FullScreenLoadListener(TTSDKWrapper.TTAdRequester requester,
                           Activity activity,
                           InteractionExpressAdListener listener,
                           AdBatchHelper.AdLoadCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(TAG, "requestFullScreenVideoImpl#onError, code : " + code
                + " ,message : " + message);
        requester.finished = true;
        // An expired request takes the requester's expired-failure path; only a live one reports
        // the code and message through the failure callback.
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad");
        requester.finished = true;
        // Expiry is read once and reused below, so the early expired handler and the final report
        // follow the same branch.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleSuccessExpired();
        }

        // 把穿山甲SDK返回的广告平台内部数据和请求时的广告数据封装成供Reaper公共逻辑使用的AdInfo对象。
        AdInfo2 adInfo = requester.adRequest.createAdInfo();
        adInfo.setAdType(4);
        addMediaExtraInfoFor(requester, adInfo, ttFullScreenVideoAd.getMediaExtraInfo());

        //设置全屏视频广告交互，交互类型：下载类广告下载状态,其他类型广告为媒体的视频播放状态
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                new TTFullScreenInteractionListener(this, adInfo)
        );

        // 设置广告的展示类型：下载或交互。
        if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ttFullScreenVideoAd.getInteractionType()) {
            adInfo.setShowType("2");
            bindDownloadListenerFor(requester, adInfo, ttFullScreenVideoAd);
        }

        // 把加载到的广告信息封装成reaper_callback给使用者，包括广告的渲染展示方法以及广告的曝光/点击等监听器。
        TTFullScreenExpressCallback interactionCallBack = new TTFullScreenExpressCallback(this, ttFullScreenVideoAd, adInfo);
        // Stored before the ad info is registered and reported, so the close task can find it once
        // the ad is shown.
        this.interactionCallBack = interactionCallBack;
        interactionCallBack.registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);

        // An expired load hands the filled accumulator to reportResult; a live load marks it
        // successful first, because getResult is read right after.
        if (isExpired) {
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoCached ttFullScreenVideoAd: " + ttFullScreenVideoAd);
        // The cache notice goes to the user listener on the UI thread, and only when a listener
        // was given.
        if (listener != null) {
            ThreadUtils.runOnUiThread(new FullScreenCachedRunnable(this));
        } else {
            Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoCached" +
                    " listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    /**
     * The no-argument cache variant is only logged; the variant carrying the ad drives the user
     * notification.
     */
    @Override
    public void onFullScreenVideoCached() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoCached");
    }
}
