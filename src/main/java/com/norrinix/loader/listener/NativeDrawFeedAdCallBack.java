package com.norrinix.loader.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.loader.NativeViewBinder;

/**
 * A self-rendered draw (full-screen feed) video ad.
 */
public abstract class NativeDrawFeedAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    public abstract View showAdView(ViewGroup adLayout, ViewGroup.LayoutParams params, NativeViewBinder binder);

    public abstract void setCanInterruptVideoPlay(boolean canInterruptVideo);

    public abstract void setPauseIcon(Bitmap bitmap, int size);
}
