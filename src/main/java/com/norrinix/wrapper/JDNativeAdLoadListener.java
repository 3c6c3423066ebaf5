/*
 * Bridges one JD native ad request into the wrapper's batch loading. The SDK calls onLoadFailure
 * or onLoadSuccess, and each one marks the shared requester finished and checks expiry before
 * reporting. On success only the first material becomes an AdInfo2: fillMaterial fills it, a view
 * callback is attached, and it is added to the batch loadCallback. registerNativeViewFor later
 * hands the shown container to the SDK as the clickable view.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Load listener of one JD native ad: fills the ad info from the first material and reports the
 * result; registers the inflated view with the SDK for exposure and clicks.
 */
public class JDNativeAdLoadListener implements JADNativeLoadListener {
    public final JDSDKWrapper.TTAdRequester requester;
    public final JADNative nativeAd;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    /**
     * Static entry point that forwards to the given instance's private registerNativeView, passing
     * every argument through unchanged.
     */
    public static void registerNativeViewFor(JDNativeAdLoadListener loadListener, Activity activity,
            JADNative nativeAd, AdInfo2 info, SimpleNativeAdCallBack callBack, NativeAdListener listener,
            ViewGroup adContainer) {
        loadListener.registerNativeView(activity, nativeAd, info, callBack, listener, adContainer);
    }

    @Override
    public void onLoadFailure(int i, String s) {
        Logger.e(JDSDKWrapper.getTag(), "requestNativeAd onLoadFailure, code : " + i + ", message : " + s);
        // Both callbacks set finished first, and the expiry check then picks which reporting path
        // runs.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, i, s);
        }
    }

    @Override
    public void onLoadSuccess() {
        requester.finished = true;
        boolean isExpired = requester.isExpired();
        // Unlike the failure path, an expired success still builds and adds the ad; only the final
        // report in the last branch differs.
        if (isExpired) {
            requester.handleSuccessExpired();
        }
        Logger.d(JDSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad");
        List<JADMaterialData> list = nativeAd.getDataList();
        // A null list, an empty list or a null first element all count as no ad; any materials
        // after the first are ignored.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.handleSuccessNoAd(activity);
            return;
        }

        JADMaterialData jadMaterialData = list.get(0);
        AdInfo2 info = requester.adRequest.createAdInfo();
        fillMaterial(jadMaterialData, info);
        new NativeAdViewCallback(this, info).registerAdInfo(info);
        loadCallback.addAdInfo(info);

        // Expired requests report the whole batch through reportResult; otherwise the batch is
        // marked successful and its result goes straight to the requester's callback.
        if(isExpired){
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    private void fillMaterial(JADMaterialData materialData, AdInfo2 info) {
        info.setTitle(materialData.getTitle());
        info.setDesc(materialData.getDescription());
        info.setSource("\u4eac\u4e1c");

        List<String> imageUrlList = materialData.getImageUrls();
        // Content type starts at 3 and stays there when there are no images or exactly one; two or
        // more URLs switch it to 5.
        int resId = 3;
        info.setContentType(resId);
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            int imageUrlListSize = imageUrlList.size();
            Logger.d(JDSDKWrapper.getTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
            if (imageUrlListSize == 1) {
                info.setImageUrl(imageUrlList.get(0));
            } else {
                // Only non-null URLs are copied, so [a, null, b] becomes [a, b], while a
                // one-element list is used as is without filtering.
                List<String> listIncludeNulls = new ArrayList<>();

                for (String s : imageUrlList) {
                    if (s != null) {
                        listIncludeNulls.add(s);
                    }
                }

                info.setImageUrls(listIncludeNulls);
                resId = 5;
                info.setContentType(resId);
            }
        }

        // Image size comes from the request's width and height converted from dp to pixels, not
        // from the material itself.
        int w = ScreenUtils.dp2px(requester.wrapper.context, requester.adRequest.getWidth());

        int h = ScreenUtils.dp2px(requester.wrapper.context, requester.adRequest.getHeight());
        info.setImageSize(w, h);
    }

    private void registerNativeView(
            final Activity activity,
            final JADNative nativeAd,
            final AdInfo2 info,
            final SimpleNativeAdCallBack callBack,
            final NativeAdListener listener,
            final ViewGroup adContainer) {
        //1.put container in List<View>
        List<View> clickViews = new ArrayList<>();
        // The container is the only click view, and interactions go to a NativeInteractionListener
        // holding this listener, the ad info and both callbacks.
        clickViews.add(adContainer);

        //2.register view
        nativeAd.registerNativeView(activity, adContainer, clickViews, null,
                new NativeInteractionListener(this, info, listener, callBack));
    }

    public JDNativeAdLoadListener(JDSDKWrapper.TTAdRequester requester, JADNative nativeAd, Activity activity,
            NativePolicy policy, AdBatchHelper.AdLoadCallback loadCallback) {
        this.requester = requester;
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.policy = policy;
        this.loadCallback = loadCallback;
    }
}
