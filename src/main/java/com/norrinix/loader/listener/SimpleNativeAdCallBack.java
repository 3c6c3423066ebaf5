/*
 * Base for plain self-rendered native ads that makes interaction registration a no-op and lets
 * subclasses set the ad view and read the dislike listener.
 */
package com.norrinix.loader.listener;

import android.view.View;

/**
 * 普通的自己渲染的广告，不需要接口中的方法
 */
public abstract class SimpleNativeAdCallBack extends NativeAdCallBack {

    @Override
    public void registerViewForInteraction() {

    }

    public OnDislikeListener getOnDislikeListener() {
        return mOnDislikeListener;
    }

    public void setAdView(View adView) {
        mAdView = adView;
    }
}
