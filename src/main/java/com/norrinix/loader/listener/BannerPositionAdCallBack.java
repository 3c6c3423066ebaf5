/*
 * Banner-position variant of the feed express callback that makes resumeVideo a no-op and leaves
 * dislike context wiring, with or without a dislike listener, to subclasses.
 */
package com.norrinix.loader.listener;

import android.app.Activity;

import com.norrinix.Logger;

public abstract class BannerPositionAdCallBack extends FeedExpressAdCallBack {
    public final static String TAG = "BannerPositionAdCallBack";

    @Override
    public void resumeVideo() {
        Logger.d(TAG, "resumeVideo. do nothing!");
    }

    /**
     * 设置context
     */
    public abstract void setDislikeContext(Activity context);

    /**
     * 设置context，并监听dislike事件
     */
    public abstract void setDislikeContext(Activity context, OnDislikeListener onDislikeListener);
}
