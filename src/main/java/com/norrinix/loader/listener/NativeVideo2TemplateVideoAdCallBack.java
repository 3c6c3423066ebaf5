package com.norrinix.loader.listener;

import android.view.View;

import com.norrinix.loader.NativeViewBinder;

/**
 * A native video ad shown inside the draw video template.
 */
public abstract class NativeVideo2TemplateVideoAdCallBack extends BiddingAdCallBack {
    public abstract View getAdView(NativeViewBinder binder);
}
