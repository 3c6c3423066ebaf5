/*
 * Defers binding a rendered native ad into its frame until that frame is attached to a window,
 * which is needed when rendering happened without an activity. On the first attach it looks for
 * the activity hosting the owner's GdtFrameLayout, falling back to the wrapper's stored context.
 * It then adds the container built by GdtNativeAdCallBack.bindAdViewToContainerStatic to that
 * frame.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.Logger;
import com.norrinix.ViewUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;

public class AdViewAttachListener implements GdtFrameLayout.AttachedToWindowListener {
    public final GdtNativeAdCallBack owner;
    public final View adView;
    public final NativeViewBinder binder;
    /**
     * Set on the first attach so that a detach followed by a reattach does not bind and add a
     * second container.
     */
    public boolean attached;

    public AdViewAttachListener(GdtNativeAdCallBack owner, View adView, NativeViewBinder binder) {
        this.owner = owner;
        this.adView = adView;
        this.binder = binder;
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (!attached) {
            attached = true;
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + owner.nativeData.getTitle());
            Context context = ViewUtils.getActivity(owner.gdtFrameLayout);
            if (context == null) {
                Logger.d(GDTSDKWrapper.getLogTag(), "activity not found");
                context = owner.listener.requester.wrapper.context;
            }
            ViewGroup parent = owner.gdtFrameLayout;
            if (parent != null) {
                parent.addView(GdtNativeAdCallBack.bindAdViewToContainerStatic(owner, context, owner.nativeData, owner.mediaView, adView, binder));
            }
        }
    }

    /**
     * Detaching does nothing, so the bound container stays in the frame.
     */
    @Override
    public void onDetachedFromWindow() {
    }
}
