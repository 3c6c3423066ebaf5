/*
 * Task that forwards a native ad exposure as onNativeAdShow to the caller's listener, reached
 * through nativeInteractionListener.nativeAdCallBack.feedListener, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * 调用广告展示监听回调
 */
public class NativeAdShowCallback implements ThreadUtils.UiTask {
    /**
     * All state comes from this listener: the callback handed out and, through nativeAdCallBack,
     * the ad info used for the log.
     */
    public final BaiduNativeInteractionListener nativeInteractionListener;

    public NativeAdShowCallback(BaiduNativeInteractionListener nativeInteractionListener) {
        this.nativeInteractionListener = nativeInteractionListener;
    }

    /**
     * Reports the show with the listener's own callback to the caller's listener,
     * reached through nativeAdCallBack.feedListener.
     */
    @Override
    public void run() {
        nativeInteractionListener.
                nativeAdCallBack
                .feedListener
                .listener
                .onNativeAdShow(nativeInteractionListener.callback);

        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onNativeAdShow. uuid: "
                + nativeInteractionListener.nativeAdCallBack.adInfo.getUuid());
    }
}
