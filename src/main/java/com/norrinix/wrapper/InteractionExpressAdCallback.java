/*
 * Wraps one loaded express interaction ad as the InteractionExpressAdCallBack the app holds, and
 * maps release, render, show and bidding calls onto the SDK ad. Release, render and show are
 * ignored once the base class reports the callback destroyed. Showing first dispatches an
 * AdShowEvent for adInfo through the context reached from loadListener.this$0, then asks the SDK
 * to display the ad in the given activity.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * TTInteraction广告，InteractionExpressAdCallBack接口包装
 */
public class InteractionExpressAdCallback extends InteractionExpressAdCallBack {
    public final TTNativeExpressAd expressAd;
    public final AdInfo2 adInfo;
    public final NativeExpressAdLoadListener loadListener;
    /**
     * getUUID and getAdInfo read from this object; adInfo is used only for the show event.
     */
    public final AdInfoBase infoBase;

    public InteractionExpressAdCallback(NativeExpressAdLoadListener loadListener, AdInfoBase infoBase,
                                        TTNativeExpressAd expressAd, AdInfo2 adInfo) {
        super();
        this.loadListener = loadListener;
        this.infoBase = infoBase;
        this.expressAd = expressAd;
        this.adInfo = adInfo;
    }

    @Override
    public String getUUID() {
        return infoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Passes the fixed value 60 to the base class's overload.
        return super.isAdValidity(60);
    }

    @Override
    public AdInfoBase getAdInfo() {
        return infoBase;
    }

    @Override
    public void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad releaseAd");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
            return;
        }

        // Unlike the banner wrapper, no stored view is cleared here; the SDK view is detached from
        // its ViewGroup parent, if any, and then the ad is destroyed.
        View expressAdView = expressAd.getExpressAdView();
        if (expressAdView != null) {
            ViewParent parent = expressAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(expressAdView);
            }
        }
        expressAd.destroy();
    }

    @Override
    public void renderView() {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad render");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad render isDestroyed ignore");
            return;
        }
        expressAd.render();
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                    "showInteractionExpressAd isDestroyed ignore");
            // false tells the caller that nothing was shown and no event was dispatched.
            return false;
        }

        // The show event is dispatched before the SDK call, so it is recorded before any display
        // happens.
        EventDispatcher.getInstance().dispatch(loadListener.this$0.wrapper.context, new AdShowEvent(adInfo));
        expressAd.showInteractionExpressAd(activity);
        return true;
    }

    @Override
    public void sendWinNotification(int adPrice, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(),
                "sendWinNotification. price: " + adPrice + ", secondPrice: " + secondPrice);
        // The SDK win call receives the second price as a double; adPrice appears only in the log.
        expressAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int adPrice, int winAdnId, String adnId) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + adPrice
                + ", reason: " + winAdnId + ", adnId: " + adnId);
        // The loss call passes this ad's own price, the winning network id as a string reason, and
        // null as the third argument.
        expressAd.loss((double) adPrice, String.valueOf(winAdnId), null);
    }
}
