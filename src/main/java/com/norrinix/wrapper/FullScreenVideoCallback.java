/*
 * Adapts a Baidu full-screen video ad, held together with its state by a
 * BaiduFullScreenVideoHandler, to the InteractionExpressAdCallBack contract. Rendering reports
 * success on the UI thread once the ad is ready or the handler marks the video as downloaded.
 * Otherwise it starts a poll through checkAdCached, which reposts a BaiduFullScreenCacheCheckTask
 * every 500 ms. The poll's counter and failure flag live on the shared handler. Showing, validity
 * checks and bidding win or loss results are passed straight to the SDK ad object.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.DelayedExecutor;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.wrapper.BaiduSDKWrapper.BaiduAdRequester.BaiduFullScreenVideoHandler;

/**
 * 封装出对接百度全屏视频SDK的callback。
 */
public class FullScreenVideoCallback extends InteractionExpressAdCallBack {

    public final BaiduFullScreenVideoHandler handler;

    /**
     * 供轮询任务再次检查广告是否已缓存
     */
    public static void recheckAdCached(FullScreenVideoCallback fullScreenCallback, FullScreenVideoAd ad,
            AdInfo2 adInfo, InteractionExpressAdCallBack callBack) {
        // Lets BaiduFullScreenCacheCheckTask reach the private checkAdCached on the given callback.
        fullScreenCallback.checkAdCached(ad, adInfo, callBack);
    }

    @Override
    public void renderView() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        // With no listener nothing happens: no render task is posted and no poll is started.
        if (this.handler.listener != null) {
            // Either signal is enough. The SDK's own readiness check or the handler's download
            // flag skips polling entirely.
            if (handler.fullScreenAd.isReady()
                    || this.handler.videoDownloadOk) {
                ThreadUtils.runOnUiThread(new BaiduFullScreenRenderTask(this, this));
            } else {
                // The ad is not ready yet, so the same handler's ad, its info and this callback
                // become the first poll step.
                checkAdCached(
                        this.handler.fullScreenAd,
                        this.handler.adInfo,
                        this
                );
            }
        }
    }

    @Override
    public boolean isAdValidity() {
        // Validity follows only the SDK readiness and ignores videoDownloadOk, so it can be false
        // even after a render success.
        return this.handler.fullScreenAd.isReady();
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestFullScreenVideoAd onInterstitialAdLoad#showInteractionAd");
        // A destroyed callback returns false without dispatching the show event or touching the
        // ad.
        if (isDestroyed()) {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "requestFullScreenVideoAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        // The show event is dispatched before show() is called, so it is recorded even if playback
        // then fails.
        EventDispatcher.getInstance().dispatch(this.handler.adRequester.wrapper.context,
                new AdShowEvent(this.handler.adInfo));
        this.handler.fullScreenAd.show();
        return true;
    }

    @Override
    public void releaseAd() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestFullScreenVideoAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason, String adnId) {
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestFullScreenVideoAd#sendLossNotification price: " + winEcpm + ", reason: " + reason + ", adnId: " + adnId);
        // The framework's reason code is translated per SDK name, and the number is passed to the
        // SDK as a string.
        this.handler.fullScreenAd
                .biddingFail(String.valueOf(LossReasonMapper.map(this.handler.adRequester.wrapper.getSdkName(), reason)));
    }

    @Override
    public void sendWinNotification(int winEcpm, int secondEcpm) {
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestFullScreenVideoAd#sendWinNotification price: " + winEcpm + ", secondPrice: " + secondEcpm);
        // A second price of 0 or below sends an empty string, while 350 sends "350".
        String price = secondEcpm > 0 ? String.valueOf(secondEcpm) : "";
        this.handler.fullScreenAd.biddingSuccess(price);
    }

    private void checkAdCached(FullScreenVideoAd ad, AdInfo2 adInfo, InteractionExpressAdCallBack callBack) {
        Logger.d(BaiduSDKWrapper.getTag(), "checkAdCached. uuid: " + adInfo.getUuid());
        // Once the handler records a download failure, every later poll step ends here and no
        // further task is posted.
        if (this.handler.videoDownloadFailed) {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "checkAdCached.isDownloadFail is true uuid: " + adInfo.getUuid());
            return;
        }
        // 轮询次数上限
        int PLAY_COUNT_LIMIT = 30;
        int interval = 500;
        // The counter lives on the handler, so it persists across repeated renderView calls. At
        // playCount 29 it rises to 30 and posts one last task. At 30 the step only logs, which
        // caps the wait at about 30 × 500 ms = 15 s.
        if (handler.playCount < PLAY_COUNT_LIMIT) {
            handler.playCount++;
            DelayedExecutor.postDelayed(new BaiduFullScreenCacheCheckTask(this, ad, callBack, adInfo), interval);
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "checkAdCached.checkTimes has reached " + PLAY_COUNT_LIMIT + ", uuid:"
                            + adInfo.getUuid());
        }
    }

    public FullScreenVideoCallback(
            BaiduFullScreenVideoHandler handler
    ) {
        this.handler = handler;
    }
}
