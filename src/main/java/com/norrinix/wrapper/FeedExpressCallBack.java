/*
 * Adapts one loaded Kuaishou feed ad to the NativeExpressAdCallBack interface used by the rest of
 * the program. Its uuid and info come from the AdInfoBase built at load time. Rendering and view
 * creation check isDestroyed first and do nothing once destroyed. The view is built from the ad
 * with video sound off, and an AdShowEvent is dispatched for it. Win and loss notifications pass
 * bidding results back to the ad.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.Preconditions;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class FeedExpressCallBack extends NativeExpressAdCallBack {
    public final FeedAdLoadListener outer;
    public final KsFeedAd ad;
    public final AdInfoBase adInfoBase;
    public final AdInfo2 adInfo;

    public FeedExpressCallBack(FeedAdLoadListener outer, KsFeedAd ad, AdInfoBase adInfoBase, AdInfo2 adInfo) {
        this.outer = outer;
        this.ad = ad;
        this.adInfoBase = adInfoBase;
        this.adInfo = adInfo;
    }

    @Override
    public String getUUID() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        // The uuid comes from adInfoBase, whose params were copied from adInfo at load time.
        return adInfoBase.getUuid();
    }

    @Override
    public AdInfoBase getAdInfo() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return adInfoBase;
    }

    @Override
    public void renderView() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");

        if (!isDestroyed()) {
            // Rendering is handed to the requester along with the policy's listener, and no view
            // is created here.
            KSSDKWrapper.KsAdRequester.accessOnExpressRenderSuccess(outer.requester, this, outer.policy.getListener(), adInfo);
        } else {
            Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
        }
    }

    @Override
    public void releaseAd() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        // Release only checks the state and logs; it does nothing to the ad itself.
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
        }
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // The activity and dislike listener are not stored. Both overloads only log, and only when
        // the callback is destroyed.
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }

    @Override
    public View getExpressAdView() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd renderAdView");
        // The context check runs before the destroyed check, so it also applies to destroyed
        // callbacks.
        Preconditions.checkNotNull(outer.requester.wrapper.context, "context不能为null");
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
            // Callers must handle null, because a destroyed callback returns no view.
            return null;
        }
        View view = ad.getFeedView(outer.requester.wrapper.context);
        // Sound is turned off, and a play config without sound is set on every call.
        ad.setVideoSoundEnable(false);
        ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build());
        // Each call dispatches a new AdShowEvent, so repeated calls produce repeated show events.
        EventDispatcher.getInstance().dispatch(outer.requester.wrapper.context, new AdShowEvent(adInfo));
        return view;
    }

    @Override
    public void sendWinNotification(int biddingPrice, int secBiddingPrice) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd#sendWinNotification price: " + biddingPrice + ", secondPrice: " + secBiddingPrice);
        // The second price is used when it is positive; otherwise the bidding price is used. For
        // example, (500, 420) sets 420 and (500, 0) sets 500.
        ad.setBidEcpm((0 < secBiddingPrice) ? secBiddingPrice : biddingPrice);
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd#sendLossNotification price: " + winEcpm + ", reason: " + lossReason + ", adnId: " + adnId);
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winEcpm;
        // The program's loss reason is translated to the SDK's code by LossReasonMapper for this
        // wrapper's SDK name, and the winning eCPM is attached.
        ad.reportAdExposureFailed(LossReasonMapper.map(outer.requester.wrapper.getSdkName(), lossReason), reason);
    }
}
