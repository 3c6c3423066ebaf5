/*
 * Gives the caller a handle on a loaded interstitial, built by
 * BaiduInterstitialListener.onADLoaded, that reads and updates the listener's shared state.
 * Validity mirrors expressAd.isReady(). renderView reports render success at once when the ad is
 * ready or its video is cached; otherwise it starts delayed polling through checkAdCached and
 * BaiduInterstitialCacheCheckTask. Bid results go to the ad's biddingSuccess and biddingFail, and
 * showInteractionAd dispatches an AdShowEvent before showing.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.DelayedExecutor;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InterstitialAdCallback extends InteractionExpressAdCallBack {
    public final BaiduInterstitialListener interstitialListener;

    public InterstitialAdCallback(BaiduInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public boolean isAdValidity() {
        return interstitialListener.expressAd.isReady();
    }

    @Override
    public void releaseAd() {
        // Only logs; nothing is released or cleared here.
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public void renderView() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        // Without a caller listener nothing is rendered or polled.
        if (interstitialListener.listener != null) {
            if (interstitialListener.expressAd.isReady() || interstitialListener.videoCached) {
                ThreadUtils.runOnUiThread(new RenderSuccessCallback(this, this));
            } else {
                checkAdCached(interstitialListener.expressAd, interstitialListener.adInfo, this);
            }
        }
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd#sendLossNotification price: "
                + price + ", reason: " + reason + ", adnId: " + adnId);
        // Only the reason reaches the SDK, mapped by LossReasonMapper and sent as a string; price
        // and adnId are just logged.
        interstitialListener.expressAd.biddingFail(String.valueOf(
                LossReasonMapper.map(interstitialListener.adRequester.wrapper.getSdkName(), reason)));
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd#sendWinNotification price: "
                + price + ", secondPrice: " + secondPrice);
        // A second price of zero or less is sent as an empty string, e.g. 0 gives "" and 350 gives
        // "350".
        String secondPriceStr = "";
        if (secondPrice > 0) {
            secondPriceStr = String.valueOf(secondPrice);
        }
        interstitialListener.expressAd.biddingSuccess(secondPriceStr);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd");
        // A destroyed callback returns false with no event and no show; otherwise AdShowEvent is
        // dispatched ahead of expressAd.show and true is returned.
        if (isDestroyed()) {
            Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }

        EventDispatcher.getInstance().dispatch(interstitialListener.adRequester.wrapper.context,
                new AdShowEvent(interstitialListener.adInfo));
        interstitialListener.expressAd.show(activity);
        return true;
    }

    void checkAdCached(ExpressInterstitialAd expressAd, AdInfo2 adInfo, InteractionExpressAdCallBack expressCallback) {
        Logger.d(BaiduSDKWrapper.getTag(), "checkAdCached. uuid: " + adInfo.getUuid());
        // Polling stops silently after a video download failure or once checkTimes reaches
        // maxCheckTimes; each accepted call counts one check and posts a cache-check task 500 ms
        // later.
        if (interstitialListener.downloadFailed) {
            Logger.d(BaiduSDKWrapper.getTag(), "checkAdCached.isDownloadFail is true uuid: " + adInfo.getUuid());
            return;
        }
        if (interstitialListener.checkTimes >= interstitialListener.maxCheckTimes) {
            Logger.d(BaiduSDKWrapper.getTag(), "checkAdCached.checkTimes has reached 30, uuid:" + adInfo.getUuid());
            return;
        }
        interstitialListener.checkTimes++;
        DelayedExecutor.postDelayed(new BaiduInterstitialCacheCheckTask(this, expressAd, expressCallback, adInfo), 500);
    }
}
