/*
 * Wraps one loaded CSJ splash ad so the caller can show it, check its validity and send bidding
 * win or loss notices. showSplashAd attaches the SDK's splash view inside a full-size FrameLayout
 * in the policy's container. It can replace the SDK skip button with a custom SplashSkipViewGroup,
 * then tells the listener the ad is presented and dispatches a show event. It then registers
 * SplashAdEventListener for later clicks, shows and closes. The skip view's click and countdown
 * listeners route back through this object to the same splash listener.
 */
package com.norrinix.wrapper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.SkipPosCalculator;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.view.SplashSkipViewGroup;

public class TTSplashAdCallBackImpl extends SplashAdCallBack {
    public final TTSplashAdCallback outer;
    public final CSJSplashAd splashAd;
    public final AdInfo2 adInfo;

    public TTSplashAdCallBackImpl(TTSplashAdCallback callback,
                                CSJSplashAd splashAd, AdInfo2 info) {
        this.outer = callback;
        this.splashAd = splashAd;
        this.adInfo = info;
    }

    @Override
    public boolean isAdValidity() {
        // The no-argument check always passes 180 to the base overload.
        return isAdValidity(180);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price
                + ", reason: " + reason + ", adnId: " + adnId);
        // Reports the loss with the price as a double and the reason as its decimal string; the
        // third argument is passed as null.
        splashAd.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price
                + ", secondPrice: " + secondPrice);
        // Only secondPrice reaches the SDK's win report; price is only logged.
        splashAd.win((double) secondPrice);
    }

    @Override
    public void showSplashAd() {
        // With no activity, nothing is shown and the requester's released-activity handler is
        // called with that null activity.
        if (this.outer.activity == null) {
            Logger.e(TTSDKWrapper.getTag(), "Activity has released");
            this.outer.outer.handleActivityReleased(this.outer.activity);
            return;
        }
        // This is decided once and passed to the timeout policy lookup. The action type is set
        // again further down, when the event listener is registered.
        boolean isDownloadAd = 4 == splashAd.getInteractionType();
        if (isDownloadAd) {
            adInfo.setActionType(2);
        }
        AdTimeoutPolicy policy = adInfo.getAdTimeoutPolicy(isDownloadAd);
        // A missing policy yields an empty skip view position for the validity check.
        String skipViewPos = policy != null ? policy.getSkipViewPosition() : "";
        ReaperSplashManager.getInstance().checkSplashViewValid(this.outer.activity, this.outer.policy, skipViewPos, adInfo);
        ViewGroup adContainer = this.outer.policy.getAdContainer();
        // skipview param calculation
        boolean shouldDownloadSkipViewRes = !TextUtils.isEmpty(SkipPosCalculator.getSkipBtnPos(policy, adInfo.getSkipBtnPos()));
        // The custom skip view is built only when the resolved skip button position is non-empty.
        // The same flag later decides whether it is attached, so skipViewGroup is used only after
        // it has been created here.
        if (shouldDownloadSkipViewRes) {
            String collage = SkipPosCalculator.getSkipBtnPos(policy, adInfo.getSkipBtnPos());
            String scene = SkipPosCalculator.getSkipBtnSize(policy, adInfo.getSkipBtnSize());
            boolean showSkipButton = SkipPosCalculator.getSkipCountDown(policy, adInfo.getSkipCountDown());
            this.outer.skipViewGroup = SplashSkipViewGroup.get(this.outer.activity, collage, scene);
            // The countdown length comes from the splash policy, not from the ad info.
            this.outer.skipViewGroup.setCountNum(this.outer.policy.getSkipTime());
            this.outer.skipViewGroup.initParams(adInfo, showSkipButton);
        }
        // show splash ad
        if (adContainer != null) {
            View adView = splashAd.getSplashView();
            if (adView != null) {
                // Clears whatever the container held before the new splash view is added.
                adContainer.removeAllViews();
                // set splash ad image view
                FrameLayout frameLayout = new FrameLayout(this.outer.outer.wrapper.context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                adContainer.addView(frameLayout);
                frameLayout.addView(adView);
                if (shouldDownloadSkipViewRes) {
                    // hide the SDK skip button and place the custom skip view
                    splashAd.hideSkipButton();
                    // The skip view is positioned over the same FrameLayout that holds the ad
                    // view.
                    this.outer.skipViewGroup.setContainerViewParams(frameLayout);
                    // set skip view listener
                    this.outer.skipViewGroup.setSkipViewClickListener(new SkipViewClickListener(this));
                    // set count down listener
                    this.outer.skipViewGroup.beginCountDown(new SkipCountDownListener(this));
                }

                // The listener is called directly here rather than posted to the UI thread, unlike
                // the callbacks in SplashAdEventListener.
                SplashAdListener adListener = this.outer.listener;
                if (adListener != null) {
                    adListener.onSplashAdPresent();
                    Logger.d(TTSDKWrapper.getTag(), "reaper_callback onSplashAdPresent. uuid: "
                            + adInfo.getUuid());
                }
                EventDispatcher.getInstance().dispatch(this.outer.outer.wrapper.context, new AdShowEvent(adInfo));
            } else {
                Logger.d(TTSDKWrapper.getTag(), "ad splash view is null");
                if (this.outer.listener != null) {
                    // Without a splash view, the ad is reported as dismissed and no show event is
                    // dispatched.
                    ThreadUtils.runOnUiThread(new SplashViewMissingRunnable(this));
                }
            }
            // This is registered even when the splash view was null, but only when a container
            // exists. With a null container, the method ends without showing anything or notifying
            // the listener.
            splashAd.setSplashAdListener(new SplashAdEventListener(this));
            // Download ads also get a download listener bound through the requester, and every
            // other ad gets action type 1.
            if (splashAd.getInteractionType() == 4) {
                adInfo.setActionType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(this.outer.outer, adInfo, splashAd);
            } else {
                adInfo.setActionType(1);
            }
        }
    }
}
