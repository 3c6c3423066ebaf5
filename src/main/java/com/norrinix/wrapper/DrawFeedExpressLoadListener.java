/*
 * Receives the SDK's result for one express draw-feed request and turns it into the batch result.
 * Both callbacks first mark the requester finished and then branch on whether the requester has
 * expired. For each loaded ad, it creates an AdInfo2 from the request, wraps the ad in a
 * DrawFeedExpressAdWrapper, attaches video and interaction listeners and adds the record to
 * adLoadCallback. The collected result then goes through reportResult when expired, or straight to
 * the requester's callback otherwise.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

import java.util.List;

public class DrawFeedExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    public final DrawFeedExpressAdListener listener;
    public final AdBatchHelper.AdLoadCallback adLoadCallback;

    public DrawFeedExpressLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity, DrawFeedExpressAdListener listener, AdBatchHelper.AdLoadCallback adLoadCallback) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onError : code = " + i + " , msg = " + s);
        // Set before any branch, so the request counts as answered even when it fails.
        adRequester.finished = true;
        if (adRequester.isExpired()) {
            // An expired request takes the expired-failure path; otherwise the SDK code, turned
            // into text, and the message go to the failure callback.
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(i), s);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        adRequester.finished = true;
        // A null or empty list is treated as a successful load with nothing to show, and it is
        // handled before isExpired is read.
        if (list == null || list.isEmpty()) {
            adRequester.handleSuccessNoAd(activity);
        } else {
            // Expiry is read once and reused below, so the setup for each ad still runs when
            // expired and only the final reporting differs.
            boolean expired = adRequester.isExpired();
            if (expired) {
                adRequester.handleSuccessExpired();
            }
            Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad adSize : " + list.size());
            for (TTNativeExpressAd ad : list) {
                // do create Ad info
                AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
                TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(adRequester, adInfo, ad.getMediaExtraInfo());
                AdInfoBase baseInfo = new AdInfoBase();
                // The base info is built from the AdInfo2's params; the wrapper's getUUID reads
                // this base info, not adInfo.
                baseInfo.setParams(adInfo.getParams());
                // do create ad callback
                DrawFeedExpressAdWrapper adWrapper = new DrawFeedExpressAdWrapper(this, baseInfo, ad, adInfo);
                adWrapper.registerAdInfo(adInfo);
                // do set listeners
                ad.setVideoAdListener(new DrawFeedVideoAdListener(this));
                ad.setCanInterruptVideoPlay(true);
                ad.setExpressInteractionListener(new ExpressInteractionWrapper(this, adWrapper, adInfo));
                // Interaction type 4 sets action type 2 and attaches a download listener; other
                // types keep what createAdInfo set.
                if (4 == ad.getInteractionType()) {
                    adInfo.setActionType(2);
                    TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(adRequester, adInfo, ad);
                }
                TTSDKWrapper.TTAdRequester.applyImageModeFor(adRequester, ad.getImageMode(), adInfo);

                adLoadCallback.addAdInfo(adInfo);
            }
            // Expired batches go through reportResult; otherwise the callback is marked successful
            // and its result goes to the requester's callback along with the activity.
            if (expired) {
                adRequester.reportResult(adLoadCallback);
            } else {
                adLoadCallback.setSuccess(true);
                adRequester.callback.onResponse(activity, adLoadCallback.getResult());
            }
        }
    }
}
