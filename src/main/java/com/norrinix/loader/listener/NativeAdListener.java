package com.norrinix.loader.listener;

import java.util.List;

public interface NativeAdListener extends AdListener {
    void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBacks);

    void onNativeAdShow(NativeAdCallBack nativeAdCallBack);

    void onNativeAdClick(NativeAdCallBack nativeAdCallBack);

    void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack);
}
