package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告点击监听回调
 */
public class NativeAdClickCallback implements ThreadUtils.UiTask {
    public final BaiduNativeInteractionListener nativeInteractionListener;

    public NativeAdClickCallback(BaiduNativeInteractionListener nativeInteractionListener) {
        this.nativeInteractionListener = nativeInteractionListener;
    }

    /**
     * Reports the click with the listener's own nativeResponse to the caller's nativeListener,
     * reached through nativeAdCallBack.nativeRequest.
     */
    @Override
    public void run() {
        nativeInteractionListener.
                nativeAdCallBack
                .nativeRequest
                .nativeListener
                .onNativeAdClick(nativeInteractionListener.nativeResponse);

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onClicked. uuid: "
                + nativeInteractionListener.nativeAdCallBack.adInfo.getUuid());
    }
}
