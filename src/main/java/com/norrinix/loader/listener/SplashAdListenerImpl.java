package com.norrinix.loader.listener;

import com.norrinix.Logger;
import org.json.JSONObject;

/**
 * Wraps the app's listener so release() can drop the reference; after release, events are
 * logged and dropped.
 */
public class SplashAdListenerImpl implements SplashAdListener, ReleaseListener {
    public static final String TAG = "SplashAdListenerImpl";
    public SplashAdListener mSplashAdListener;

    public SplashAdListenerImpl(SplashAdListener listener) {
        mSplashAdListener = listener;
    }

    @Override
    public void release() {
        Logger.d(TAG, "release");
        mSplashAdListener = null;
    }

    @Override
    public void onSplashAdPresent() {
        Logger.d(TAG, "onSplashAdPresent listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdShow() {
        Logger.d(TAG, "onSplashAdShow listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdShow();
        }
    }

    @Override
    public void onSplashAdClick() {
        Logger.d(TAG, "onSplashAdClick listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdClick();
        }
    }

    @Override
    public void onSplashAdDismiss() {
        Logger.d(TAG, "onSplashAdDismiss listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onJumpClicked() {
        Logger.d(TAG, "onJumpClicked listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onJumpClicked();
        }
    }

    @Override
    public void onAdInfo(JSONObject adInfo) {
        Logger.d(TAG, "onAdInfo listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdInfo(adInfo);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        Logger.d(TAG, "onFailed listener: " + mSplashAdListener);
        if (mSplashAdListener != null) {
            mSplashAdListener.onFailed(requestId, errMsg);
        }
    }
}
