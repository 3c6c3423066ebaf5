/*
 * Gives the app a SplashAdCallBack over the splash ad loaded for GdtSplashListener, reaching the
 * SDK object through owner.adRequester.splashAd. Validity and bidding results are forwarded as for
 * the reward video. showSplashAd marks the requester pending, runs the splash view validity check,
 * clears the container and shows the ad into it. It then posts onSplashAdPresent and dispatches an
 * AdShowEvent.
 */
package com.norrinix.wrapper;

import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.AdRequester2;

public class SplashCallback extends SplashAdCallBack {

    public SplashCallback(GdtSplashListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean isAdValidity() {
        return this.owner.adRequester.splashAd.isValid();
    }

    /**
     * 通知sdk，相关物料的竞败情况
     *
     * @param price  值用于表示竞败物料应得的价格
     * @param result 输入广告物料竞败原因
     */
    @Override
    public void sendLossNotification(final int price, final int result, final String adnId) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestSplashAd#sendLossNotification price: " + price + ", reason: " + result + ", adnId: " + adnId);
        // LossReasonMapper translates the reason code for this SDK name. Price and adnId are
        // passed unchanged.
        this.owner.adRequester.splashAd.sendLossNotification(price,
                LossReasonMapper.map(this.owner.adRequester.wrapper.getSdkName(), result), adnId);
    }

    /**
     * 通知sdk，相关物料的胜出情况
     *
     * @param secondPrice 用于表示竞胜者应该支付的二价
     */
    @Override
    public void sendWinNotification(final int price, final int secondPrice) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestSplashAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Example: price 400 with second price 300 sends 300; with second price 0 or below it
        // sends 400.
        if (secondPrice > 0) {
            this.owner.adRequester.splashAd.sendWinNotification(secondPrice);
        } else {
            this.owner.adRequester.splashAd.sendWinNotification(price);
        }
    }


    /**
     * 展示开屏广告
     */
    @Override
    public void showSplashAd() {
        // Set before showing, so a later onNoAD in GdtSplashListener sends a dismiss notice.
        AdRequester2.accessSetPending(this.owner.adRequester, true);

        // Without a timeout policy the skip position given to the validity check is empty.
        String skipViewPos = (null != this.owner.timeoutPolicy) ? this.owner.timeoutPolicy.getSkipViewPosition() : "";
        ReaperSplashManager.getInstance()
                .checkSplashViewValid(this.owner.activity, this.owner.splashPolicy, skipViewPos, this.owner.adInfo);
        // Views already in the container are removed before the ad is shown into it.
        this.owner.container.removeAllViews();
        this.owner.adRequester.splashAd.showAd(this.owner.container);

        // Present is reported right after showAd. onADPresent in the SDK listener only logs.
        if (this.owner.splashListener != null) {
            ThreadUtils.runOnUiThread(new SplashPresentTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + this.owner.adInfo.getUuid());
        }
        // Dispatched whether or not a splash listener exists.
        EventDispatcher.getInstance().dispatch(this.owner.adRequester.wrapper.context, new AdShowEvent(this.owner.adInfo));
    }

    public final GdtSplashListener owner;
}
