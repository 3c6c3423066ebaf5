package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

/**
 * An express (source-rendered) ad that is placed as one view.
 */
public abstract class FeedExpressAdCallBack extends ExpressAdCallBack {
    public View mExpressAdView;

    public View getExpressAdView() {
        return mExpressAdView;
    }

    public void setExpressAdView(View view) {
        mExpressAdView = view;
    }

    public void setDislikeContext(Activity activity) {
    }

    public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
    }

    public void resumeVideo() {
    }
}
