/*
 * Handles the result of one interstitial load made for a KsAdRequester. Each result marks the
 * requester finished, then an error, an empty list, a late list or an on-time list is routed to
 * the requester. Each loaded ad is wrapped in an InteractionExpressCallBackImpl and a
 * KsInterstitialInteractionListener that share its AdInfo2, then added to the batch callback that
 * is reported at the end.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {

    final Activity activity;
    final InteractionExpressAdListener listener;
    final AdBatchHelper.AdLoadCallback callback;
    final KSSDKWrapper.KsAdRequester owner;

    InterstitialLoadListener(KSSDKWrapper.KsAdRequester owner, Activity activity,
                             InteractionExpressAdListener listener,
                             AdBatchHelper.AdLoadCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onRequestResult(int adNumber) {
        // The requested count is only logged; the load ends in onError or onInterstitialAdLoad.
        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onRequestResult. num: " + adNumber);
    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onError. code: " + code + ", msg: " + msg);
        // Set before the expiry check so a late error still marks the requester done.
        owner.finished = true;
        if (owner.isExpired()) {
            owner.handleFailedExpired();
        } else {
            owner.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), msg);
        }
    }

    @Override
    public void onInterstitialAdLoad(java.util.List<KsInterstitialAd> interstitialAdList) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad.");
        owner.finished = true;
        if (interstitialAdList == null || interstitialAdList.size() == 0) {
            // A null or empty list is handled as success with no ad.
            owner.handleSuccessNoAd(activity);
        } else {
            // Taken once for the whole list so every ad and the final report agree.
            final boolean isExpired = owner.isExpired();
            if (isExpired) {
                owner.handleSuccessExpired();
            }
            for (KsInterstitialAd ad : interstitialAdList) {
                AdInfo2 adInfo = owner.adRequest.createAdInfo();
                new AdInfoBase().setParams(adInfo.getParams());
                final int ecpm = ad.getECPM();
                Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. ECPM: " + ecpm);
                // Ads without a positive ecpm are still added, but they set no price and get no
                // loss report.
                if (ecpm > 0) {
                    owner.adRequest.getPriceInfo().updateEcpm(ecpm);
                    adInfo.setEcpm(ecpm);
                    if (isExpired) {
                        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = ecpm;
                        // Late priced ads are reported lost to the SDK with loader reason 101
                        // mapped for this SDK, and a matching AdLossEvent is dispatched.
                        ad.reportAdExposureFailed(LossReasonMapper.map(owner.wrapper.getSdkName(), 101), adExposureFailedReason);
                        EventDispatcher.getInstance().dispatch(owner.wrapper.context, new AdLossEvent(adInfo, 101));
                    }
                }
                // The local callback hides the batch field, which is why the batch is written as
                // this.callback below.
                InteractionExpressCallBackImpl callback = new InteractionExpressCallBackImpl(this, ad, adInfo);
                callback.registerAdInfo(adInfo);
                ad.setAdInteractionListener(new KsInterstitialInteractionListener(this, adInfo, callback));
                this.callback.addAdInfo(adInfo);
            }
            if (isExpired) {
                // A late batch goes to reportResult; only an on-time batch is marked successful
                // and sent to the outer callback.
                owner.reportResult(this.callback);
            } else {
                this.callback.setSuccess(true);
                owner.callback.onResponse(activity, this.callback.getResult());
            }
        }
    }
}
