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

public class JDSDKWrapper$TTAdRequester$4 implements JADNativeLoadListener {
    public final JDSDKWrapper.TTAdRequester this$1;
    public final JADNative val$nativeAd;
    public final Activity val$activity;
    public final NativePolicy val$policy;
    public final AdBatchHelper.LoadCallback val$loadCallback;

    /**
     * This static method lets code outside this class reach the private registerNativeView.
     */
    public static void doRegisterNativeView(JDSDKWrapper$TTAdRequester$4 loadListener, Activity activity,
            JADNative nativeAd, AdInfo2 info, SimpleNativeAdCallBack callBack, NativeAdListener listener,
            ViewGroup adContainer) {
        loadListener.registerNativeView(activity, nativeAd, info, callBack, listener, adContainer);
    }

    @Override
    public void onLoadFailure(int i, String s) {
        Logger.e(JDSDKWrapper.getTag(), "requestNativeAd onLoadFailure, code : " + i + ", message : " + s);
        RequestSDKWrapper.AsyncAdRequester requester = this$1;
        // The requester is marked finished before the expiry check, so both the expired and normal
        // failure paths leave it finished.
        requester.finished = true;
        if (requester.isExpired()) {
            this$1.handleFailedExpired();
        } else {
            this$1.onAdLoadFailedCallback(val$activity, i, s);
        }
    }

    @Override
    public void onLoadSuccess() {
        RequestSDKWrapper.AsyncAdRequester requester = this$1;
        requester.finished = true;
        boolean isExpired = requester.isExpired();
        // The expired flag is read once here and reused at the end, so the late-success handling
        // and the final reporting path always agree.
        if (isExpired) {
            this$1.handleSuccessExpired();
        }
        Logger.d(JDSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad");
        List<JADMaterialData> list = val$nativeAd.getDataList();
        // Only the first material is used. A null or empty list, or a null first entry, ends on
        // the no-ad path with no AdInfo2 created.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            this$1.handleSuccessNoAd(val$activity);
            return;
        }

        JADMaterialData jadMaterialData = list.get(0);
        AdInfo2 info = this$1.adRequest.createAdInfo();
        fillMaterial(jadMaterialData, info);
        new JDSDKWrapper$TTAdRequester$4$AdCallBack(this, info).registerAdInfo(info);
        val$loadCallback.addAdInfo(info);

        // An expired request still builds and adds the ad, but hands the result to reportResult
        // instead of answering the callback directly.
        if(isExpired){
            this$1.reportResult(val$loadCallback);
        } else {
            val$loadCallback.setSuccess(true);
            this$1.callback.onResponse(val$activity, val$loadCallback.getResult());
        }
    }

    private void fillMaterial(JADMaterialData materialData, AdInfo2 info) {
        info.setTitle(materialData.getTitle());
        info.setDesc(materialData.getDescription());
        info.setSourceName("\u4eac\u4e1c");

        List<String> imageUrlList = materialData.getImageUrls();
        int resId = 3;
        info.setContentType(resId);
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            int imageUrlListSize = imageUrlList.size();
            Logger.d(JDSDKWrapper.getTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
            if (imageUrlListSize == 1) {
                info.setImgUrl(imageUrlList.get(0));
            } else {
                // With several URLs, null entries are dropped and the content type changes from 3
                // to 5. For example, ["a", null, "b"] gives imgUrls ["a", "b"].
                List<String> listIncludeNulls = new ArrayList<>();

                for (String s : imageUrlList) {
                    if (s != null) {
                        listIncludeNulls.add(s);
                    }
                }

                info.setImgUrls(listIncludeNulls);
                resId = 5;
                info.setContentType(resId);
            }
        }

        // Image size comes from the requested width and height in dp, converted to px. The
        // material itself is not used for it.
        int w = ScreenUtils.dp2px(this$1.this$0$.context, this$1.adRequest.getWidth());

        int h = ScreenUtils.dp2px(this$1.this$0$.context, this$1.adRequest.getHeight());
        info.setImgSize(w, h);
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
        // The whole container is the only click view, so a tap anywhere in it counts as a click.
        clickViews.add(adContainer);

        //2.register view
        nativeAd.registerNativeView(activity, adContainer, clickViews, null,
                new JDSDKWrapper$TTAdRequester$4$2(this, info, listener, callBack));
    }

    public JDSDKWrapper$TTAdRequester$4(JDSDKWrapper.TTAdRequester requester, JADNative nativeAd, Activity activity,
            NativePolicy policy, AdBatchHelper.LoadCallback loadCallback) {
        this$1 = requester;
        val$nativeAd = nativeAd;
        val$activity = activity;
        val$policy = policy;
        val$loadCallback = loadCallback;
    }
}
