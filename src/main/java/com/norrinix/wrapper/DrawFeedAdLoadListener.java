/*
 * Receives the result of a draw-feed ad request and turns each returned SDK ad into tracked ad
 * info plus show callbacks. Both outcomes first mark the requester finished, then branch on
 * whether the request has already expired. Expired failures and successes go through the
 * requester's expired handlers, while fresh ones report straight to the caller. For every ad it
 * builds an AdInfo2 and a DrawFeedShowCallback with a TemplateVideoAdCallback attached as its tag.
 * It also wires in download and image-mode data, collects the info in the shared load callback,
 * and makes one final report.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;

import java.util.List;

public class DrawFeedAdLoadListener implements TTAdNative.DrawFeedAdListener {

    @Override
    public void onError(int errorCode, String s) {
        Logger.d(TTSDKWrapper.getTag(), "requestNativeDrawFeedImpl onError : code = "
                + errorCode + " , msg = " + s);
        // Marked finished before branching, so both the expired path and the on-time path see an
        // answered request.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(errorCode), s);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        Logger.d(TTSDKWrapper.getTag(),"onDrawFeedAdLoad");
        requester.finished = true;
        // A null or empty list counts as a successful response with no ads, not as an error, and
        // skips all wrapping.
        if (list == null || list.isEmpty()) {
            requester.handleSuccessNoAd(activity);
            return;
        }

        // Expiry is sampled once and reused at the end, so the ads built in between are reported
        // through the path this single check chose.
        boolean checkExpired = requester.isExpired();
        if (checkExpired) {
            requester.handleSuccessExpired();
        }
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeed onNativeExpressAdLoad adSize : " + list.size());
        // 包装并整理数据
        for (TTDrawFeedAd ad : list) {
            // Each ad gets its own fresh AdInfo2 from the request, so a list of three ads adds
            // three entries to loadCallback.
            final AdInfo2 adInfo = requester.adRequest.createAdInfo();
            // activity上下文
            if (null != policy.getActivity()) {
                ad.setActivityForDownloadApp(policy.getActivity());
            }
            ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClickRetry() {
                    Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onClickRetry");
                }

                @Override
                public void onClick() {
                    Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd DrawVideoListener onClick");
                }
            });

            // 媒体扩展信息
            TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(requester, adInfo, ad.getMediaExtraInfo());
            // 基础展示信息
            AdInfoBase baseInfo = new AdInfoBase();
            baseInfo.setParams(adInfo.getParams());
            // The show callback and the template callback reference each other. The template is
            // stored as the show callback's tag, and it receives the show callback for dislike and
            // validity.
            DrawFeedShowCallback drawCallback = new DrawFeedShowCallback(this, adInfo, ad, baseInfo);
            // 展示回调 与 adInfo和DrawCallback
            drawCallback.setTag(new TemplateVideoAdCallback(this, ad, adInfo, drawCallback));
            drawCallback.registerAdInfo(adInfo);
            // Only ads with interaction type 4 are given ad type 2 and a download listener; other
            // ads keep their default type.
            if (4 == ad.getInteractionType()) {
                adInfo.setAdType(2);
                TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(requester, adInfo, ad);
            }
            TTSDKWrapper.TTAdRequester.applyImageModeFor(requester, ad.getImageMode(), adInfo);
            loadCallback.addAdInfo(adInfo);
        }

        // Expired requests hand the collected ads to reportResult. On-time ones are flagged
        // successful and delivered directly through the requester's callback.
        if (checkExpired) {
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    public DrawFeedAdLoadListener(TTSDKWrapper.TTAdRequester requester,
                                  Activity activity,
                                  NativeDrawFeedPolicy policy,
                                  NativeDrawFeedAdListener listener,
                                  AdBatchHelper.AdLoadCallback loadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final NativeDrawFeedPolicy policy;
    public final NativeDrawFeedAdListener listener;
    public final AdBatchHelper.AdLoadCallback loadCallback;
}
