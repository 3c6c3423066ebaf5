/*
 * Exposes a loaded reward video ad to the app through SimpleRewardVideoCallBack. Every operation
 * reaches the SDK ad object through AdRequester2.accessRewardVideoAd on the owning listener's
 * requester. It reports server-side verification as supported, answers validity and loaded
 * queries, forwards bidding win and loss results, and shows the ad only if it has not been shown
 * yet. GdtRewardVideoListener.onADLoad creates it.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.AdRequester2;

public class RewardCallback extends SimpleRewardVideoCallBack {

    public RewardCallback(final GdtRewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }

    /**
     * 展示广告之前判断广告是否有效
     */
    @Override
    public boolean isAdValidity() {
        return AdRequester2.accessRewardVideoAd(owner.adRequester)
                .isValid();
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Loaded only means the requester holds an ad object. Neither hasShown nor validity is
        // consulted.
        return AdRequester2.accessRewardVideoAd(owner.adRequester) != null;
    }

    /**
     * 通知sdk，相关物料的竞败情况
     *
     * @param price  表示竞败物料应得的价格
     * @param result 输入广告物料竞败原因
     */
    @Override
    public void sendLossNotification(final int price, final int result, final String adnId) {
        Logger.d(GDTSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendLossNotification price: " + price
                        + ", reason: " + result + ", adnId: " + adnId);
        // Only the reason code is translated, keyed by the SDK name. Price and adnId pass through
        // unchanged.
        AdRequester2.accessRewardVideoAd(owner.adRequester).sendLossNotification(price,
                LossReasonMapper.map(owner.adRequester.wrapper.getSdkName(), result), adnId);
    }

    /**
     * 通知sdk，相关物料的胜出情况
     *
     * @param second_price 用于表示竞胜者应该支付的二价
     */
    @Override
    public void sendWinNotification(final int price, final int second_price) {
        Logger.d(GDTSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendWinNotification price: " + price
                        + ", secondPrice: " + second_price);
        // The second price is used when positive, otherwise the own price. Example: price 500 with
        // second price 320 sends 320; price 500 with second price 0 sends 500.
        if (second_price > 0) {
            AdRequester2.accessRewardVideoAd(owner.adRequester).sendWinNotification(second_price);
        } else {
            AdRequester2.accessRewardVideoAd(owner.adRequester).sendWinNotification(price);
        }
    }

    /**
     * 播放广告
     *
     * @param activity 传具体展示 RewardedVideo 的 Activity 对象
     */
    @Override
    public void showRewardedVideoAd(Activity activity) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: "
                + this.owner.adInfo.getUuid());

        // There are three outcomes. With no ad object, or an ad already shown, the same message is
        // logged and passed to an error task on the UI thread. Otherwise showAD runs.
        if (AdRequester2.accessRewardVideoAd(this.owner.adRequester) != null) {
            if (!AdRequester2.accessRewardVideoAd(owner.adRequester).hasShown()) {
                AdRequester2.accessRewardVideoAd(owner.adRequester).showAD();
                // Dispatched right after showAD, without waiting for the SDK's onADShow, which
                // sends its own AdShowEvent2.
                EventDispatcher.getInstance().dispatch(owner.adRequester.wrapper.context, new AdShowEvent(owner.adInfo));
            } else {
                Logger.e(GDTSDKWrapper.getLogTag(),
                        "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                ThreadUtils.runOnUiThread(new AdShowErrorNotifyTask(this,
                        "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01"));
            }
        } else {
            Logger.e(GDTSDKWrapper.getLogTag(),
                    "\u8bf7\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
            ThreadUtils.runOnUiThread(new AdShowErrorNotifyTask(this,
                    "\u8bf7\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01"));
        }

    }

    public final GdtRewardVideoListener owner;
}
