package com.norrinix.loader.listener;

public interface NativeAdRenderListener {
    void onRenderSuccess(NativeAdCallBack nativeAd);

    void onRenderFail(NativeAdCallBack nativeAd, String message);
}
