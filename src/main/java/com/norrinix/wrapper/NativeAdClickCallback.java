/*
 * Task that forwards a native ad click to the caller's listener, reached through
 * nativeInteractionListener.nativeAdCallBack.feedListener, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告点击监听回调
 */
public class NativeAdClickCallback implements ThreadUtils.UiTask {
    /**
     * All state comes from this listener: the callback handed out and, through nativeAdCallBack,
     * the ad info used for the log.
     */
    public final BaiduNativeInteractionListener nativeInteractionListener;

    public NativeAdClickCallback(BaiduNativeInteractionListener nativeInteractionListener) {
        this.nativeInteractionListener = nativeInteractionListener;
    }

    /**
     * Reports the click with the listener's own callback to the caller's listener,
     * reached through nativeAdCallBack.feedListener.
     */
    @Override
    public void run() {
        nativeInteractionListener.
                nativeAdCallBack
                .feedListener
                .listener
                .onNativeAdClick(nativeInteractionListener.callback);

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onClicked. uuid: "
                + nativeInteractionListener.nativeAdCallBack.adInfo.getUuid());
    }
}
