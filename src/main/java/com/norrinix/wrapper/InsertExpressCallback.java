/*
 * Callback handed to the caller for a loaded insert-style full-screen ad. It shows the ad, takes
 * part in the render gate kept by InsertLoadListener, and forwards bidding win and loss notices to
 * the SDK ad object.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * SDK新插屏全屏视频接口。
 */
class InsertExpressCallback extends InteractionExpressAdCallBack {
    private final InsertLoadListener loadListener;
    private final TTFullScreenVideoAd ad;
    private final AdInfo2 adInfo;

    InsertExpressCallback(InsertLoadListener loadListener,
                          TTFullScreenVideoAd ad,
                          AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }
    @Override
    public boolean showInteractionAd(Activity activity) {
        Logger.d(TAG, "requestNewInsertExpress showInteractionAd. uuid: " + adInfo.getUuid());
        // Shows on the caller's thread and then dispatches the show event; unlike the full-screen
        // callback, it has no destroyed check and no UI-thread post.
        ad.showFullScreenVideoAd(activity);
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, new AdShowEvent(adInfo));
        return true;
    }

    @Override
    public void renderView() {
        Logger.d(TAG, "requestNewInsertExpress renderView. uuid: " + adInfo.getUuid());
        // Marks rendering done. The render notice fires now only if the video is already cached;
        // otherwise onFullScreenVideoCached sends it later.
        loadListener.rendered = true;
        if (loadListener.cached) {
            loadListener.notifyRenderSuccess();
        }
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TAG, "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Reports the second price, converted to double, as the win price.
        ad.win((double)secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(TAG, "sendLossNotification. price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The loss passes the caller's price and the reason as a string; adnId is only logged.
        ad.loss((double)price, String.valueOf(reason),  null);
    }

    @Override
    public void releaseAd() {
        Logger.d(TAG, "requestNewInsertExpress releaseAd, do nothing. uuid: " + adInfo.getUuid());
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }
}
