package com.norrinix.loader.listener;

import com.norrinix.Logger;
import java.util.List;

/**
 * Wraps the app's listener so release() can drop the reference; after release, events are
 * logged and dropped.
 */
public class InteractionExpressAdListenerImpl implements InteractionExpressAdListener, ReleaseListener {
    public static final String TAG = "InteractionExpressAdListenerImpl";
    public InteractionExpressAdListener mInteractionExpressAdListener;

    public InteractionExpressAdListenerImpl(InteractionExpressAdListener listener) {
        mInteractionExpressAdListener = listener;
    }

    @Override
    public void release() {
        Logger.d(TAG, "release");
        mInteractionExpressAdListener = null;
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> callBacks) {
        Logger.d(TAG, "onInteractionExpressAdLoaded listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onInteractionExpressAdLoaded(callBacks);
        }
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
        Logger.d(TAG, "onRenderSuccess listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onRenderSuccess(callBack);
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) {
        Logger.d(TAG, "onRenderFail listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onRenderFail(callBack, msg, code);
        }
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack callBack) {
        Logger.d(TAG, "onAdShow listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdShow(callBack);
        }
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack callBack) {
        Logger.d(TAG, "onAdClicked listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClicked(callBack);
        }
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack callBack) {
        Logger.d(TAG, "onAdClosed listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onAdClosed(callBack);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        Logger.d(TAG, "onFailed listener: " + mInteractionExpressAdListener);
        if (mInteractionExpressAdListener != null) {
            mInteractionExpressAdListener.onFailed(requestId, errMsg);
        }
    }
}
