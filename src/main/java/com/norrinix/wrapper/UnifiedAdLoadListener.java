/*
 * Handles the SDK's result for one native ad request and reports it through the requester. Both
 * the load and failure paths first mark the requester finished and then branch on whether the
 * request has already expired. Each loaded ad gets its own AdInfo2 and GdtNativeAdCallBack, which
 * are registered and added to the batch callback before the result is delivered. In an expired
 * load, every ad with a positive ECPM is also sent a loss notice with reason 101.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdAppInfo;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public
class UnifiedAdLoadListener implements NativeADUnifiedListener{

    public final GDTSDKWrapper.AdRequester2 requester;
    public final Activity activity;
    public final NativePolicy policy;
    /**
     * Collects the AdInfo2 of each loaded ad; its result is what gets delivered on an on-time
     * load.
     */
    public final AdBatchHelper.AdLoadCallback callback;

    public
    UnifiedAdLoadListener(GDTSDKWrapper.AdRequester2 requester,
                          Activity activity,
                          NativePolicy policy,
                          AdBatchHelper.AdLoadCallback requester2) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.callback = requester2;
    }

    @Override
    public
    void onADLoaded(List<NativeUnifiedADData> adList) {
        requester.finished = true;
        // A null or empty list, or a null first entry, counts as a successful load with no ad.
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
            requester.handleSuccessNoAd(activity);
            return;
        }

        // Expiry is read once, so every ad in the batch is treated the same way as either late or
        // on time.
        boolean expired = requester.isExpired();

        if (expired) {
            //已经回调超时
            requester.handleSuccessExpired();
        }

        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad adSize : " + adList.size());

        for (NativeUnifiedADData nativeSimpleAD : adList) {
            AdInfo2 adInfo = requester.adRequest.createAdInfo();

            //包含miit信息时创建
            AdAppInfo appInfo = nativeSimpleAD.getAppMiitInfo() != null ? new AdAppInfo() : null;
            GDTSDKWrapper.AdRequester2.accessFillNativeAdInfo(requester, nativeSimpleAD, adInfo, appInfo);
            //设置广点通ecpm
            int ecpm = nativeSimpleAD.getECPM();
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
            // A non-positive ECPM leaves the price info and the ad info untouched and skips the
            // loss notice even when the request has expired.
            if (ecpm > 0) {
                requester.adRequest.getPriceInfo().updateEcpm(ecpm);
                adInfo.setEcpm(ecpm);
                if (expired) {
                    Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                    nativeSimpleAD.sendLossNotification(ecpm, LossReasonMapper.map(requester.wrapper.getSdkName(), 101), "");
                    EventDispatcher.getInstance().dispatch(requester.wrapper.context, new AdLossEvent(adInfo, 101));
                }
            }
            // The new callback is not stored here; it is handed on only through registerAdInfo
            // with its AdInfo2, and all callbacks share the same adList.
            new GdtNativeAdCallBack(this, adInfo, nativeSimpleAD, adList, appInfo).registerAdInfo(adInfo);
            callback.addAdInfo(adInfo);
        }

        // Late results go to reportResult. On-time results mark the batch successful and send its
        // result with the activity to the requester's response callback.
        if (expired) {
            //上报结果
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }

    }

    /**
     * Uses the same expiry branch as a load but has no ads: late failures go to
     * handleFailedExpired, and on-time ones pass the SDK's code and message to the failure
     * callback.
     */
    @Override
    public
    void onNoAD(AdError adError) {
        Logger.w(GDTSDKWrapper.getLogTag(), "requestNativeAd onError, code : " + adError.getErrorCode() + " ," +
                "message : " + adError.getErrorMsg());
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
