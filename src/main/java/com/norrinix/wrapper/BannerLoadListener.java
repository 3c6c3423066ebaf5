/*
 * Receives the SDK's express banner load result for one requester, marks the requester finished,
 * and then either reports failure or wraps each returned ad for the app. Each ad gets an AdInfo2
 * from the request, an ExpressBannerAdCallback and an interaction listener, and is added to the
 * batch load callback. The batch then goes to the requester's callback, or through reportResult if
 * the requester reports itself expired.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.BannerAdListener;

import java.util.List;

/**
 * TT Banner广告加载监听
 */
public class BannerLoadListener implements TTAdNative.NativeExpressAdListener {

    public final BannerAdListener listener;
    public final AdBatchHelper.AdLoadCallback loadCallback;
    public final Activity activity;
    public final TTSDKWrapper.TTAdRequester ttRequester;

    public BannerLoadListener(TTSDKWrapper.TTAdRequester ttRequester, Activity activity,
                              BannerAdListener listener, AdBatchHelper.AdLoadCallback loadCallback) {
        this.ttRequester = ttRequester;
        this.activity = activity;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onError : code = "
                + code + " , msg = " + message);
        // finished is set before the expiry check, so it is set on both the expired and the normal
        // failure path.
        ttRequester.finished = true;
        if (ttRequester.isExpired()) {
            ttRequester.handleFailedExpired();
            return;
        }
        ttRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        ttRequester.finished = true;
        // A null or empty list counts as a load with no ad and returns before any expiry handling.
        if (ads == null || ads.isEmpty()) {
            ttRequester.handleSuccessNoAd(activity);
            return;
        }

        // Expiry is read once, so one answer decides both the early handleSuccessExpired call and
        // the final reporting branch, even if time passes while the ads are wrapped.
        boolean expired = ttRequester.isExpired();
        if (expired) {
            ttRequester.handleSuccessExpired();
        }

        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad adSize : " + ads.size());

        for (TTNativeExpressAd expressAd : ads) {
            AdInfo2 adInfo = ttRequester.adRequest.createAdInfo();
            TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(ttRequester, adInfo, expressAd.getMediaExtraInfo());

            AdInfoBase infoBase = new AdInfoBase();
            infoBase.setParams(adInfo.getParams());
            ExpressBannerAdCallback adCallback = new ExpressBannerAdCallback(this, expressAd, adInfo, infoBase);
            // The interaction listener shares this callback and adInfo, so SDK events for this ad
            // reach the same wrapper that the app holds.
            expressAd.setExpressInteractionListener(new BannerExpressInteractionListener(this, adCallback, adInfo));
            adCallback.registerAdInfo(adInfo);
            // 下载类广告
            if (4 == expressAd.getInteractionType()) {
                adInfo.setActionType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(ttRequester, adInfo, expressAd);
            }
            TTSDKWrapper.TTAdRequester.applyImageModeFor(ttRequester, expressAd.getImageMode(), adInfo);
            loadCallback.addAdInfo(adInfo);
        }

        if (expired) {
            ttRequester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            ttRequester.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
