/*
 * Receives native ad load results from the SDK and turns them into program results. Every path
 * marks adRequester.finished first, then uses isExpired to choose between the normal path and the
 * expired path. An error goes to handleFailedExpired or onAdLoadFailedCallback. A successful load
 * with no usable ad goes to handleSuccessNoAd. Otherwise each SDK ad becomes an AdInfo2 plus an
 * IqyNativeAdCallback, collected in loadCallback and reported once at the end.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.ErrorCodeMapper;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyNativeAd;

import java.util.List;

/**
 * @Description: 原生广告回调
 **/
public class IqyNativeAdLoadListener implements IQYNative.QYNativeAdListener {

    public final IQYSDKWrapper.AdRequester2 adRequester;
    public final Activity activity;
    public final int renderMode;
    public final NativePolicy policy;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public IqyNativeAdLoadListener(
            IQYSDKWrapper.AdRequester2 adRequester, Activity activity, int renderMode,
            NativePolicy policy,
            AdBatchHelper.AdLoadCallback loadCallback) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.renderMode = renderMode;
        this.policy = policy;
        this.loadCallback = loadCallback;
    }


    @Override
    public void onError(int i) {
        // The int code is turned into a string key under the "iqy_ad_sdk" namespace to look up a
        // readable message.
        String message = ErrorCodeMapper.getErrorMessage("iqy_ad_sdk", String.valueOf(i));
        Logger.e(IQYSDKWrapper.getLogTag(),
                "requestNativeAd onError, code : " + i + ", message: " + message);
        // set on ad loaded finished
        adRequester.finished = true;

        // check if is expired
        if (adRequester.isExpired()) {
            // handle expired ad
            adRequester.handleFailedExpired();
            // Returning here keeps an expired request from also reaching onAdLoadFailedCallback.
            return;
        }
        // handle ad load failed
        adRequester.onAdLoadFailedCallback(activity, i, message);
    }

    @Override
    public void onNativeAdLoad(List<IQyNativeAd> list) {
        Logger.d(IQYSDKWrapper.getLogTag(),
                "requestNativeAd onNativeAdLoad");
        // 尝试设置请求状态 为请求结束
        adRequester.finished = true;

        /* ==================== 数据校验 ==================== */

        if (list == null || list.isEmpty() || list.get(0) == null) {
            // A null list, an empty list or a null first element counts as a successful request
            // with no ad.
            adRequester.handleSuccessNoAd(activity);
            return;
        }

        // request succes but time out
        boolean timeOut = adRequester.isExpired();
        // An expired success is not dropped: handleSuccessExpired runs, the ads are still built,
        // and the result later goes through reportResult instead of onResponse.
        if (timeOut) {
            Logger.d(IQYSDKWrapper.getLogTag(), "requestNativeAd time Out");
            // 超时之后处理
            adRequester.handleSuccessExpired();
        }

        /* ==================== 创建 NativeCallback ==================== */

        Logger.d(IQYSDKWrapper.getLogTag(),
                "requestNativeAd onNativeAdLoad adSize : " + list.size());
        for (IQyNativeAd ad : list) {
            //获取 adInfo
            AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
            // render is called only in render mode 1, and before fillNativeAdInfo, so filling sees
            // the rendered ad.
            if (renderMode == 1) {
                ad.render();
            }
            // Each ad gets a fresh AdInfo2 from the request, and every callback receives the whole
            // list. So three ads yield three adInfos in loadCallback, each with its own callback.
            IQYSDKWrapper.AdRequester2.fillNativeAdInfo(adRequester, renderMode, ad, adInfo);
            //创建callback
            IqyNativeAdCallback adCallback = new IqyNativeAdCallback(
                    this, adInfo, ad, list);

            adCallback.registerAdInfo(adInfo);
            loadCallback.addAdInfo(adInfo);
        }
        // The timeout flag taken before the loop decides the reporting path. Only the non-expired
        // path marks loadCallback as a success before the result is delivered.
        if (timeOut) {
            adRequester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            // 回调
            adRequester.callback.onResponse(activity, loadCallback.getResult());

        }
    }

}
