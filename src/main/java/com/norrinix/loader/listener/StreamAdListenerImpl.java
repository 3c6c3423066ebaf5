/*
 * Wraps a caller's StreamAdListener and forwards each stream event to it until release drops the
 * reference. After release, every callback only logs and returns, so late events from pending
 * loads no longer reach the caller and the wrapper no longer holds it.
 */
package com.norrinix.loader.listener;

import com.norrinix.Logger;

import java.util.List;

public class StreamAdListenerImpl implements StreamAdListener,ReleaseListener {
    public static final String TAG = "StreamAdListenerImpl";
    public StreamAdListener mStreamAdListener;

    /**
     * A null listener here behaves like an already released wrapper.
     */
    public StreamAdListenerImpl(StreamAdListener streamAdListener) {
        mStreamAdListener = streamAdListener;
    }

    @Override
    public void release() {
        // Clearing the field is the only teardown; events after this point are logged and dropped.
        Logger.d(TAG, "release");
        mStreamAdListener = null;
    }

    @Override
    public void onStreamAdLoaded(List<StreamAdCallBack> streamAdCallBacks) {
        Logger.d(TAG, "onStreamAdLoaded mStreamAdListener: " + mStreamAdListener);
        // Same guard as each method below: forward only while the listener has not been released.
        if(mStreamAdListener != null){
            mStreamAdListener. onStreamAdLoaded(streamAdCallBacks);
        }
    }

    @Override
    public void onAdClicked(StreamAdCallBack streamAdCallBack) {
        Logger.d(TAG, "onAdClicked mStreamAdListener: " + mStreamAdListener);
        if(mStreamAdListener != null){
            mStreamAdListener.onAdClicked(streamAdCallBack);
        }
    }

    @Override
    public void onAdShow(StreamAdCallBack streamAdCallBack) {
        Logger.d(TAG, "onAdShow mStreamAdListener: " + mStreamAdListener);
        if(mStreamAdListener != null){
            mStreamAdListener.onAdShow(streamAdCallBack);
        }
    }

    @Override
    public void onRenderSuccess(StreamAdCallBack streamAdCallBack) {
        Logger.d(TAG, "onRenderSuccess mStreamAdListener: " + mStreamAdListener);
        if(mStreamAdListener != null){
            mStreamAdListener.onRenderSuccess(streamAdCallBack);
        }
    }

    @Override
    public void onRenderFail(StreamAdCallBack streamAdCallBack, String message, int code) {
        Logger.d(TAG, "onRenderFail mStreamAdListener: " + mStreamAdListener);
        if(mStreamAdListener != null){
            mStreamAdListener.onRenderFail(streamAdCallBack, message, code);
        }
    }

    @Override
    public void onFailed(String s, String s1) {
        Logger.d(TAG, "onFailed StreamAdListenr: " + mStreamAdListener);
        if(mStreamAdListener != null){
            mStreamAdListener.onFailed(s, s1);
        }
    }
}
