/*
 * Receives Baidu reward-video SDK events for one ad request and fans them out. Player events
 * (click, show, close, completion, reward verification) reach the app listener only through
 * UI-thread tasks, and only when a listener exists. Click and show also dispatch tracking events
 * in every case. Load success and failure both mark the shared BaiduAdRequester finished and then
 * branch on whether the request has expired. onAdLoaded creates rewardCallback, which
 * onVideoDownloadSuccess needs, so a cache notice that arrives before loading is not forwarded.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * 百度激励视频广告的回调，在这里转发到自定义的回调并上报事件。
 */
public class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {

    public final AdInfo2 adInfo;
    public final Activity activity;
    public final BaiduSDKWrapper.BaiduAdRequester adRequester;
    public final AdBatchHelper.AdLoadCallback callback;
    public final RewardedVideoAdListener listener;
    /**
     * Stays null until onAdLoaded assigns it, and the constructor never sets it.
     */
    public SimpleRewardVideoCallBack rewardCallback;

    /**
     * 激励视频广告被点击
     */
    @Override
    public void onAdClick() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd onAdClick");
        if (listener != null) {
            // The click tracking event below is dispatched whether or not a listener exists.
            ThreadUtils.runOnUiThread(new VideoBarClickTask(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: "
                            + adInfo.getUuid());
        }
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = adInfo;
        // Type 1 is set on both the click event here and the show event in onAdShow.
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, clickEvent);
    }

    /**
     * 激励视频广告被关闭
     */
    @Override
    public void onAdClose(float playScale) {
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onAdClose : " + playScale);
        if (listener != null) {
            ThreadUtils.runOnUiThread(new BaiduRewardCloseTask(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: "
                            + adInfo.getUuid());
        }
    }

    /**
     * 跳过的时候回调
     */
    @Override
    public void onAdSkip(float playScale) {
        // Skips are only logged and never reach the listener.
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onAdSkip " + playScale);
    }

    /**
     * 广告将要被呈现
     */
    @Override
    public void onAdShow() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd onAdShow");
        if (listener != null) {
            ThreadUtils.runOnUiThread(new BaiduRewardShowTask(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: "
                            + adInfo.getUuid());
        }
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = adInfo;
        showEvent.type = 1;
        // prepare() runs on the filled event before it is dispatched.
        showEvent.prepare();
        EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, showEvent);
    }

    /**
     * 视频广告加载失败
     */
    @Override
    public void onAdFailed(String message) {
        Logger.e(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onError, code :  ,message : " + message);
        // Failure and success both set finished before the expiry check.
        adRequester.finished = true;
        // An expired request goes to handleFailedExpired instead of the failure callback with code
        // -1.
        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdLoadFailedCallback(activity, -1, message);
        }
    }

    /**
     * 视频广告加载成功
     */
    @Override
    public void onAdLoaded() {
        String ecpm = adRequester.rewardVideoAd.getECPMLevel();
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onAdLoaded ECPMLevel: " + ecpm);
        // An empty or null ECPM level leaves the prices untouched. "1200" becomes 1200, which is
        // written to both the request's price info and adInfo.
        if (!TextUtils.isEmpty(ecpm)) {
            int price = Integer.valueOf(ecpm).intValue();
            adRequester.adRequest.getPriceInfo().updateEcpm(price);
            adInfo.setEcpm(price);
        }
        adRequester.finished = true;
        boolean isExpired = adRequester.isExpired();
        // A late result is still handled. If it was a bidding request, the SDK is told it lost
        // with reason 101 (mapped per SDK), and an AdLossEvent with 101 is dispatched.
        if (isExpired) {
            adRequester.handleSuccessExpired();
            // 返回的时候判断是否为竞价
            if (adRequester.adRequest.getPriceInfo().isBidding()) {
                Logger.d(BaiduSDKWrapper.getTag(),
                        "requestRewardVideoAd onAdLoaded biddingFail ECPMLevel: " + ecpm);
                adRequester.rewardVideoAd.biddingFail(
                        String.valueOf(LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101)));
                // 调用上报接口
                EventDispatcher.getInstance().dispatch(adRequester.wrapper.context,
                        new AdLossEvent(adInfo, 101));
            }
        }
        // The reward callback is built, registered and added to the batch even when the request
        // expired, so later cache notices can still use it.
        rewardCallback = new BaiduRewardVideoCallBack(this);
        rewardCallback.registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);
        // An expired request hands the batch to reportResult. A live one is marked successful and
        // answered right away through the requester's callback.
        if (isExpired) {
            adRequester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            adRequester.callback.onResponse(activity, callback.getResult());
        }
    }

    /**
     * 视频缓存成功
     */
    @Override
    public void onVideoDownloadSuccess() {
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoDownloadSuccess");
        if (listener != null) {
            if (rewardCallback != null) {
                // The cached notice goes through rewardCallback with the app listener. It is
                // silently dropped if loading has not finished yet.
                rewardCallback.setRewardVideoCached(listener);
            }
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    /**
     * 视频缓存失败
     */
    @Override
    public void onVideoDownloadFailed() {
        // Download failure is only logged, and no state is changed here.
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoDownloadFailed");
    }

    /**
     * 播放完成回调
     */
    @Override
    public void playCompletion() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd playCompletion");
        if (listener != null) {
            ThreadUtils.runOnUiThread(new BaiduVideoCompleteTask(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback playCompletion. uuid: "
                            + adInfo.getUuid());
        }
    }

    /**
     * 奖励验证回调
     */
    @Override
    public void onRewardVerify(boolean rewardVerify) {
        Logger.d(BaiduSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVerify. rewardVerify: " + rewardVerify);
        if (listener != null) {
            // The SDK's verification result is passed through unchanged to the UI task.
            ThreadUtils.runOnUiThread(new BaiduRewardVerifyTask(this, rewardVerify));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "listener is null, not reaper_callback playCompletion. uuid: "
                            + adInfo.getUuid());
        }
    }


    public RewardVideoListener(
            BaiduSDKWrapper.BaiduAdRequester adRequester,
            RewardedVideoAdListener listener,
            AdInfo2 adInfo,
            AdBatchHelper.AdLoadCallback callback,
            Activity activity) {
        this.adRequester = adRequester;
        this.listener = listener;
        this.adInfo = adInfo;
        this.callback = callback;
        this.activity = activity;
    }
}
