package com.norrinix.loader.listener;

import com.norrinix.Logger;
import java.util.List;

/**
 * Wraps the app's listener so release() can drop the reference; after release, events are
 * logged and dropped.
 */
public class NativeAdListenerImpl implements NativeAdListener, ReleaseListener {
    public static final String TAG = "NativeAdListenerImpl";
    public NativeAdListener mNativeAdListener;

    public NativeAdListenerImpl(NativeAdListener listener) {
        mNativeAdListener = listener;
    }

    @Override
    public void release() {
        Logger.d(TAG, "release");
        mNativeAdListener = null;
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBacks) {
        Logger.d(TAG, "onAdLoadedNative listener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onAdLoadedNative(nativeAdCallBacks);
        }
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
        Logger.d(TAG, "onNativeAdShow listener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdShow(nativeAdCallBack);
        }
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
        Logger.d(TAG, "onNativeAdClick listener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdClick(nativeAdCallBack);
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
        Logger.d(TAG, "onNativeAdDismiss listener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onNativeAdDismiss(nativeAdCallBack);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        Logger.d(TAG, "onFailed listener: " + mNativeAdListener);
        if (mNativeAdListener != null) {
            mNativeAdListener.onFailed(requestId, errMsg);
        }
    }
}
