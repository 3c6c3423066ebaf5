package com.norrinix;

import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * Hands a native ad shown as a reward video, and the host's reward listener, to the template
 * activity that plays it.
 */
public class RewardVideoAdHolder {
    private static NativeAdCallBack sNativeAdCallBack;
    private static RewardedVideoAdListener sRewardedVideoAdListener;

    public static synchronized void setNativeAdCallBack(NativeAdCallBack callBack) {
        sNativeAdCallBack = callBack;
    }

    public static synchronized NativeAdCallBack getNativeAdCallBack() {
        return sNativeAdCallBack;
    }

    public static synchronized void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        sRewardedVideoAdListener = listener;
    }

    public static synchronized RewardedVideoAdListener getRewardedVideoAdListener() {
        return sRewardedVideoAdListener;
    }
}
