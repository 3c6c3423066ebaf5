/*
 * Handles the result of one Kuaishou draw ad request for a KsAdRequester. Both outcomes mark the
 * requester finished and then branch on expiry: a late error or load goes to the requester's
 * expired handlers, while a timely one goes to the failure or response callback. Each loaded ad
 * gets a fresh ad info with its eCPM, a DrawFeedExpressCallBack and a DrawAdInteractionListener,
 * and is added to the batch callback.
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
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {
    public final Activity activity;
    public final DrawFeedExpressAdListener listener;
    public final AdBatchHelper.AdLoadCallback callback;
    public final KSSDKWrapper.KsAdRequester requester;

    public DrawAdLoadListener(KSSDKWrapper.KsAdRequester requester, Activity activity, DrawFeedExpressAdListener listener, AdBatchHelper.AdLoadCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + message);
        // This is set before the expiry check, so the requester is marked finished on both paths.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        Logger.d(KSSDKWrapper.getLogTag(), "onDrawAdLoad");
        requester.finished = true;
        // A null or empty list counts as a successful response with no ad, not as an error.
        if (list == null || list.isEmpty()) {
            requester.handleSuccessNoAd(activity);
            return;
        }
        // Expiry is read once and reused for the loop and the final report, so every ad in the
        // batch takes the same branch.
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleSuccessExpired();
        }
        AdInfo2 adInfo;
        for (KsDrawAd mAd : list) {
            adInfo = requester.adRequest.createAdInfo();
            AdInfoBase base = new AdInfoBase();
            base.setParams(adInfo.getParams());
            int ecpm = mAd.getECPM();
            Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onDrawAdLoad. ECPM: " + ecpm);
            // An eCPM of zero or below leaves the price info and the ad's eCPM untouched. Such an
            // ad is still wrapped and added but is never reported as lost.
            if (ecpm > 0) {
                requester.adRequest.getPriceInfo().updateEcpm(ecpm);
                adInfo.setEcpm(ecpm);
                if (expired) {
                    // the ad arrived too late: report it to the SDK as lost
                    Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onDrawAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = ecpm;
                    // Loss code 101 is translated to the SDK's own reason by LossReasonMapper,
                    // keyed by the wrapper's SDK name. The same code goes into the AdLossEvent.
                    mAd.reportAdExposureFailed(LossReasonMapper.map(requester.wrapper.getSdkName(), 101), reason);
                    EventDispatcher.getInstance().dispatch(requester.wrapper.context, new AdLossEvent(adInfo, 101));
                }
            }
            DrawFeedExpressCallBack nativeExpressAdCallBack = new DrawFeedExpressCallBack(this, mAd, base);
            mAd.setAdInteractionListener(new DrawAdInteractionListener(this, nativeExpressAdCallBack, adInfo));
            base.setParams(adInfo.getParams());
            nativeExpressAdCallBack.setTag(mAd);
            nativeExpressAdCallBack.registerAdInfo(adInfo);
            callback.addAdInfo(adInfo);
        }
        // A late batch is reported through reportResult. A timely one is marked successful and
        // delivered to the requester's callback with the batch result.
        if (expired) {
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }
    }
}
