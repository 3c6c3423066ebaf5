/*
 * Receives the SDK's express feed load result and turns it into the requester's success or failure
 * report. Both callbacks first mark the requester finished, then check expiry: an expired error
 * goes to handleFailedExpired and a live one to onAdRequestFailedCallback. On success each
 * returned ad is wrapped in an AdInfo2, an ExpressAdCallBackImpl and an ExpressInteractionListener
 * and collected in loadCallback, which is then delivered through reportResult when expired or
 * through the requester's callback otherwise.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.Logger;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    /**
     * Collects one AdInfo2 per loaded ad; its result is what gets delivered at the end of
     * onNativeExpressAdLoad.
     */
    public final AdBatchHelper.AdLoadCallback loadCallback;
    public final NativeExpressAdListener listener;
    public final Activity activity;
    public final TTSDKWrapper.TTAdRequester requester;

    public ExpressAdLoadListener(TTSDKWrapper.TTAdRequester requester,
                                 Activity activity, NativeExpressAdListener listener, AdBatchHelper.AdLoadCallback adLoadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.loadCallback = adLoadCallback;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onError : code = " + code
                + " , msg = " + msg);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
            return;
        }
        requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(code), msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        requester.finished = true;
        // A null or empty list is reported as success with no ad, before any expiry check.
        if (ads == null || ads.isEmpty()) {
            requester.handleSuccessNoAd(activity);
            return;
        }
        //在广告未过期进行判断
        boolean expired = requester.isExpired();
        // expired is read once so the handling before the loop and the delivery branch after it
        // agree; an expired request still builds and collects every ad.
        if (expired) {
            requester.handleSuccessExpired();
        }
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd onNativeExpressAdLoad adSize : "
                + ads.size());
        for (TTNativeExpressAd ad : ads) {
            //广告信息
            AdInfo2 adInfo = requester.adRequest.createAdInfo();
            //广告透传参数
            TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(requester, adInfo, ad.getMediaExtraInfo());
            // The base info only copies the params of adInfo, and is what the host gets back
            // through getAdInfo and getUUID.
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo.getParams());
            ExpressAdCallBackImpl expressAdCallBack = new ExpressAdCallBackImpl(this, adInfoBase,
                    ad, adInfo);
            expressAdCallBack.registerAdInfo(adInfo);
            ad.setExpressInteractionListener(new ExpressInteractionListener(this,
                    expressAdCallBack, adInfo));
            // Interaction type 4 sets action type 2 on the info and binds a download listener;
            // every other type skips both.
            if (ad.getInteractionType() == 4) {
                adInfo.setActionType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(requester, adInfo, ad);
            }
            TTSDKWrapper.TTAdRequester.applyImageModeFor(requester, ad.getImageMode(), adInfo);
            loadCallback.addAdInfo(adInfo);
        }
        // For example, three ads on a live request add three infos and lead to a single onResponse
        // call carrying all of them.
        if (expired) {
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
