/*
 * Adapts one loaded express draw-feed ad to the callback object that the app-facing listener
 * receives. The load listener builds one instance for each ad in a batch. It pairs the ad with its
 * AdInfo2 record and with an AdInfoBase made from that record's params. Getting the view,
 * rendering and releasing go straight to the ad unless isDestroyed() reports true. Getting the
 * view also dispatches a show event. Bidding results are passed to the ad's win and loss calls.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;

public class DrawFeedExpressAdWrapper extends DrawFeedExpressAdCallBack {
    /**
     * The load listener that built this wrapper; its requester supplies the context used when
     * dispatching events.
     */
    public final DrawFeedExpressLoadListener outer;
    public final AdInfoBase baseInfo;
    public final TTNativeExpressAd expressAd;
    public final AdInfo2 adInfo;

    public DrawFeedExpressAdWrapper(DrawFeedExpressLoadListener outer, AdInfoBase baseInfo, TTNativeExpressAd expressAd, AdInfo2 adInfo) {
        this.outer = outer;
        this.baseInfo = baseInfo;
        this.expressAd = expressAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return baseInfo;
    }

    @Override
    public String getUUID() {
        return baseInfo.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Uses the inherited validity check with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public View getExpressAdView() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad getExpressAdView");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad.getExpressAdView isDestroyed, return null.");
            return null;
        }
        // The show event is dispatched on every call that gets past the destroyed check, before
        // the ad's own view is returned.
        EventDispatcher.getInstance().dispatch(outer.adRequester.wrapper.context, new AdShowEvent(adInfo));
        return expressAd.getExpressAdView();
    }

    @Override
    public void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd isDestroyed, ignore.");
            return;
        }
        // Frees the ad through the SDK; the call is skipped once isDestroyed() reports true.
        expressAd.destroy();
    }

    @Override
    public void renderView() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad renderView");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad.render isDestroyed, ignore.");
            return;
        }
        expressAd.render();
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // The win notice passes secondPrice, not price, widened to double; price only reaches the
        // log.
        expressAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String winBidder) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " + lossReason + ", adnId: " + winBidder);
        // The loss notice passes this bid's price, the reason code as text and a null third
        // argument, so winBidder only reaches the log.
        expressAd.loss((double) price, String.valueOf(lossReason), null);
    }
}
