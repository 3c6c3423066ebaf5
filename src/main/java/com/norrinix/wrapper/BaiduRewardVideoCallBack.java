/*
 * Exposes the Baidu RewardVideoAd held by the RewardVideoListener's requester through the
 * SimpleRewardVideoCallBack contract. Showing checks readiness first: a ready ad is shown and an
 * AdShowEvent is dispatched, otherwise an error task is posted to the UI thread. Bidding results
 * go straight to the ad object, with loss reasons mapped by SDK name.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * Baidu reward video callback wrapper.
 */
public class BaiduRewardVideoCallBack extends SimpleRewardVideoCallBack {
    public final RewardVideoListener videoListener;

    public BaiduRewardVideoCallBack(RewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public AdInfoBase getAdInfo() {
        // Returns null; the ad info this class uses is read from videoListener instead.
        return null;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        RewardVideoAd rewardVideoAd = videoListener.adRequester.rewardVideoAd;
        // False until the requester holds an ad object and the SDK reports it ready.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }


    @Override
    public void showRewardedVideoAd(Activity activity) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: "
                + videoListener.adInfo.getUuid());
        if (isRewardedVideoAdLoaded()) {
            videoListener.adRequester.rewardVideoAd.show();
            // The show event carries the listener's ad info and is dispatched after show returns.
            EventDispatcher.getInstance().dispatch(
                    videoListener.adRequester.wrapper.context,
                    new AdShowEvent(videoListener.adInfo));
        } else {
            Logger.e(BaiduSDKWrapper.getTag(), "请成功加载广告后再进行广告展示！");
            // When the ad is not ready, the error message goes to the app through a UI-thread task
            // instead of show being called.
            ThreadUtils.runOnUiThread(
                    new BaiduRewardShowErrorTask(this, "请成功加载广告后再进行广告展示！"));
        }
    }

    @Override
    public boolean isAdValidity() {
        return videoListener.adRequester.rewardVideoAd.isReady();
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: "
                + price + ", secondPrice: " + secondPrice);
        // Unlike the native callback, the second argument is reported here: (500, 300) sends "300"
        // and (500, 0) sends an empty string.
        String secondPriceStr = secondPrice > 0 ? String.valueOf(secondPrice) : "";
        videoListener.adRequester.rewardVideoAd.biddingSuccess(secondPriceStr);
    }

    @Override
    public void sendLossNotification(int winBid, int lossReason, String adnId) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: "
                + winBid + ", reason: "
                + lossReason + ", adnId: " + adnId);
        // The loss reason is mapped by SDK name before it reaches the ad; winBid and adnId are
        // only logged.
        int reason = LossReasonMapper.map(
                videoListener.adRequester.wrapper.getSdkName(), lossReason);
        videoListener.adRequester.rewardVideoAd.biddingFail(String.valueOf(reason));
    }
}
