/*
 * Handles the result of one Kuaishou feed ad request in the same pattern as DrawAdLoadListener. It
 * marks the requester finished, routes late results to the requester's expired handlers, and
 * otherwise reports the failure or delivers the batch. Each loaded ad gets its own ad info and
 * AdInfoBase and a FeedExpressCallBack, and its interaction listener is bound through the
 * requester using the policy.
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
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * 快手信息流扩展广告请求回调
 */
public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {
    public final Activity activity;
    /**
     * The policy supplies the listener that FeedExpressCallBack.renderView passes on, and it is
     * handed to the requester when each ad's listener is bound.
     */
    public final NativeExpressPolicy policy;
    public final AdBatchHelper.AdLoadCallback callback;
    public final KSSDKWrapper.KsAdRequester requester;


    public FeedAdLoadListener(KSSDKWrapper.KsAdRequester requester, Activity activity, NativeExpressPolicy policy, AdBatchHelper.AdLoadCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String info) {
        Logger.d(KSSDKWrapper.getLogTag(), info);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            // A timely error goes through the request-failure callback with a fixed reason string
            // and the code as text, whereas the draw path passes the int code.
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), info);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        requester.finished = true;
        // A null or empty list is a successful response without ads.
        if (list == null || list.size() == 0) {
            requester.handleSuccessNoAd(activity);
            return;
        }
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleSuccessExpired();
        }
        AdInfo2 adInfo;
        for (KsFeedAd mAd : list) {
            adInfo = requester.adRequest.createAdInfo();
            AdInfoBase base = new AdInfoBase();
            base.setParams(adInfo.getParams());
            int ecpm = mAd.getECPM();
            Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd onFeedAdLoad. ECPM: " + ecpm);
            if (ecpm > 0) {
                requester.adRequest.getPriceInfo().updateEcpm(ecpm);
                adInfo.setEcpm(ecpm);
                // Only ads with a positive eCPM that arrive after expiry are reported as lost,
                // with code 101 sent both to the SDK and in the AdLossEvent.
                if (expired) {
                    // the ad arrived too late: report it to the SDK as lost
                    Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd onFeedAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = ecpm;
                    mAd.reportAdExposureFailed(LossReasonMapper.map(requester.wrapper.getSdkName(), 101), reason);
                    EventDispatcher.getInstance().dispatch(requester.wrapper.context, new AdLossEvent(adInfo, 101));
                }
            }
            // Every ad, whatever its eCPM, has its callback registered with its ad info before
            // binding, and its ad info is added to the batch afterwards.
            FeedExpressCallBack nativeExpressAdCallBack = new FeedExpressCallBack(this, mAd, base, adInfo);
            nativeExpressAdCallBack.registerAdInfo(adInfo);
            KSSDKWrapper.KsAdRequester.accessBindFeedAdListener(requester, adInfo, mAd, policy, nativeExpressAdCallBack);
            callback.addAdInfo(adInfo);
        }
        if (expired) {
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }
    }
}
