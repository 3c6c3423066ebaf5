/*
 * Receives the result of an interaction express ad request from the TTAdNative SDK and turns it
 * into the requester's outcome. Both callbacks first mark the requester finished. An error goes to
 * the requester's failure handlers, and a null or empty list goes to its no-ad handler. Each
 * loaded ad is wrapped in an AdInfo2 with its own callback and interaction listener, then
 * collected in the batch callback. Whether the request has expired decides between the requester's
 * expired path and answering the caller directly.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdListener;

import java.util.List;

public class NativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final TTSDKWrapper.TTAdRequester this$0;
    public final InteractionExpressAdListener listener;
    public final Activity activity;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public NativeExpressAdLoadListener(TTSDKWrapper.TTAdRequester this$0,
                                       Activity activity,
                                       InteractionExpressAdListener listener,
                                       AdBatchHelper.AdLoadCallback loadCallback) {
        this.this$0 = this$0;
        this.activity = activity;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onError : code = " + code + " , msg = " + msg);
        // Marked finished on every error, whether or not the request has expired.
        this.this$0.finished = true;
        if (this.this$0.isExpired()) {
            this.this$0.handleFailedExpired();
            return;
        }
        // Only a request still within its time reaches the caller-facing failure, which carries
        // the SDK code as a string.
        this.this$0.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        this.this$0.finished = true;
        // A null or empty list counts as a successful load with no ad, and it is handled before
        // expiry is checked.
        if (list == null || list.isEmpty()) {
            this.this$0.handleSuccessNoAd(activity);
            return;
        }
        // An expired request still builds every AdInfo2 below; only the final report differs.
        boolean omit = this.this$0.isExpired();
        if (omit) {
            this.this$0.handleSuccessExpired();
        }
        Logger.d(TTSDKWrapper.getTag(), "requestInteractionExpressAd onNativeExpressAdLoad adSize : " + list.size());
        for (TTNativeExpressAd ad : list) {
            AdInfo2 adInfo = this.this$0.adRequest.createAdInfo();
            TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(this.this$0, adInfo, ad.getMediaExtraInfo());
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo.getParams());
            InteractionExpressAdCallback callBack = new InteractionExpressAdCallback(this, adInfoBase, ad, adInfo);
            ad.setExpressInteractionListener(new TTInteractionExpressListener(this, callBack, adInfo));
            // The interaction listener is set on the ad before its AdInfo2 is registered with the
            // callback.
            callBack.registerAdInfo(adInfo);

            int adType = ad.getInteractionType();
            if (4 == adType) {
                // download ad info bind an listener
                adInfo.setActionType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(this.this$0, adInfo, ad);
            }

            TTSDKWrapper.TTAdRequester.applyImageModeFor(this.this$0, ad.getImageMode(), adInfo);

            loadCallback.addAdInfo(adInfo);
        }
        // Example: three ads arriving in time give three entries in loadCallback, then
        // setSuccess(true) and a single onResponse. When the request has expired, the same batch
        // goes to reportResult instead.
        if (omit) {
            this.this$0.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            this.this$0.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
