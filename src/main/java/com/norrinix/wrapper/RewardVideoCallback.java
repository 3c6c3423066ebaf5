/*
 * Exposes one loaded reward video to the caller through the SimpleRewardVideoCallBack contract:
 * showing it, answering load and validity checks, and passing bid results back to the ad object.
 * Showing makes the SDK show call and then dispatches an AdShowEvent through the requester's
 * context.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdShowEvent;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.Logger;
import com.norrinix.EventDispatcher;

public class RewardVideoCallback extends SimpleRewardVideoCallBack {
    public final RewardVideoLoader loader;
    public final TTRewardVideoAd ad;

    public RewardVideoCallback(RewardVideoLoader loader, TTRewardVideoAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        Logger.d(TTSDKWrapper.getTag(),
                "requestRewardVideoAd showRewardedVideoAd. uuid: " + loader.adInfo.getUuid());
        ad.showRewardVideoAd(activity);
        // 上报曝光
        AdShowEvent showEvent = new AdShowEvent(loader.adInfo);
        EventDispatcher.getInstance().dispatch(loader.requester.wrapper.context, showEvent);
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the base class check with 60 as its argument.
        return isAdValidity(60);
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // True whenever an ad object was supplied; nothing else about the ad is checked.
        return ad != null;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(),
                "sendWinNotification" + ". price: " + price + ", secondPrice: " + secondPrice);
        // The win is reported with secondPrice, not price; price is only logged.
        ad.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(TTSDKWrapper.getTag(),
                "sendLossNotification" + ". price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The reason is passed as its decimal string and the third argument as null; adnId is only
        // logged.
        ad.loss((double) price, String.valueOf(reason), null);
    }
}
