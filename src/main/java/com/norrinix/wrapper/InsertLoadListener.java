/*
 * Handles the ad SDK's load results for an insert-style full-screen request. On success it builds
 * the ad info, the InsertExpressCallback and the InsertInteractionListener, and it answers the
 * requester on either outcome. It also keeps a render gate: the render notice to the user is sent
 * only after the SDK reports the video cached and the caller has called renderView, in either
 * order, and at most once. The cached, rendered and renderNotified flags carry that state between
 * onFullScreenVideoCached, renderView and notifyRenderSuccess.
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
 * SDK新插屏全屏视频加载监听。
 */
class InsertLoadListener implements TTAdNative.FullScreenVideoAdListener {
    final AdBatchHelper.AdLoadCallback callback;
    final InteractionExpressAdListener listener;
    final TTSDKWrapper.TTAdRequester requester;
    final Activity activity;
    InteractionExpressAdCallBack interactionCallBack;
    /**
     * Set when the SDK reports the video cached; it stays set even if the report arrives before
     * load.
     */
    boolean cached;
    /**
     * Set by the express callback's renderView.
     */
    boolean rendered;
    /**
     * Guards notifyRenderSuccess so the notice goes out only once.
     */
    boolean renderNotified;

    InsertLoadListener(TTSDKWrapper.TTAdRequester requester,
                       Activity activity,
                       InteractionExpressAdListener listener,
                       AdBatchHelper.AdLoadCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        this.cached = false;
        this.rendered = false;
        this.renderNotified = false;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(TAG, "requestNewInsertExpress onError, code : " + code
                + " ,message : " + message);
        requester.finished = true;
        // An expired request takes the expired-failure path instead of the failure callback.
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Logger.d(TAG, "requestNewInsertExpress onFullScreenVideoAdLoad");
        requester.finished = true;
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleSuccessExpired();
        }

        // 把穿山甲SDK返回的广告平台内部数据和请求时的广告数据封装成供Reaper公共逻辑使用的AdInfo对象。
        AdInfo2 adInfo = requester.adRequest.createAdInfo();
        adInfo.setAdType(4);
        addMediaExtraInfoFor(requester, adInfo, ttFullScreenVideoAd.getMediaExtraInfo());

        // 把加载到的广告信息封装成reaper_callback给使用者，包括广告的渲染展示方法以及广告的曝光/点击等监听器。
        InsertExpressCallback interactionCallBack = new InsertExpressCallback(this, ttFullScreenVideoAd, adInfo);
        // Stored here because onFullScreenVideoCached treats a null callback as meaning the ad is
        // not yet loaded.
        this.interactionCallBack = interactionCallBack;

        //设置全屏视频广告交互，交互类型：下载类广告下载状态,其他类型广告为媒体的视频播放状态
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                new InsertInteractionListener(this, adInfo)
        );

        // 设置广告的展示类型：下载或交互。
        if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ttFullScreenVideoAd.getInteractionType()) {
            adInfo.setShowType("2");
            bindDownloadListenerFor(requester, adInfo, ttFullScreenVideoAd);
        }

        interactionCallBack.registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);
        // A live load sets success before getResult is read for the response.
        if (isExpired) {
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Logger.d(TAG, "requestNewInsertExpress onFullScreenVideoCached ttFullScreenVideoAd");
        cached = true;
        // If the cache report comes before load, cached stays true, so a later renderView still
        // triggers the notice.
        if (interactionCallBack == null) {
            Logger.d(TAG, "requestNewInsertExpress interactionExpressAdCallBack is null, ignore onRenderSuccess");
            return;
        }
        if (rendered) {
            notifyRenderSuccess();
        }
    }

    /**
     * Example: if renderView comes first, rendered is set and the later cache report calls this.
     * If the cache report comes first, renderView calls it. A repeat call returns early.
     */
    void notifyRenderSuccess() {
        // 只在SDK回调视频广告加载成功以及用户已经完成渲染后，下发Reaper回调。
        if (renderNotified) {
            return;
        }
        // Set before the listener check, so a null listener uses up the single notice.
        renderNotified = true;
        if (listener != null) {
            ThreadUtils.runOnUiThread(new TTInsertRenderTask(this));
        } else {
            Logger.d(TAG, "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        Logger.d(TAG, "requestNewInsertExpress onFullScreenVideoCached");
    }
}
