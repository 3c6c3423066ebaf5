package com.norrinix.loader.listener;

import com.norrinix.Logger;
import com.norrinix.loader.AdInfo;
import java.util.List;

/**
 * Wraps the app's listener so release() can drop the reference; after release, events are
 * logged and dropped.
 */
public class NormalAdListenerImpl implements NormalAdListener, ReleaseListener {
    public static final String TAG = "NormalAdListenerImpl";
    public NormalAdListener mNormalAdListener;

    public NormalAdListenerImpl(NormalAdListener listener) {
        mNormalAdListener = listener;
    }

    @Override
    public void release() {
        Logger.d(TAG, "release");
        mNormalAdListener = null;
    }

    @Override
    public void onSuccess(String requestId, List<AdInfo> adInfos) {
        Logger.d(TAG, "onSuccess listener: " + mNormalAdListener);
        if (mNormalAdListener != null) {
            mNormalAdListener.onSuccess(requestId, adInfos);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        Logger.d(TAG, "onFailed listener: " + mNormalAdListener);
        if (mNormalAdListener != null) {
            mNormalAdListener.onFailed(requestId, errMsg);
        }
    }
}
