/*
 * Delays binding a native ad's interactions until its GdtFrameLayout is attached to a window,
 * because only then can the layout's activity be resolved. The listener holds every argument that
 * KsNativeAdCallBack.registerInteractionWith needs and passes them on once.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.ViewUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class AttachedViewListener implements GdtFrameLayout.AttachedToWindowListener {
    public final KsNativeAdCallBack outer;
    public final KsNativeAd ad;
    public final GdtFrameLayout layout;
    public final Context context;
    public final AdInfo2 adInfo;
    public final SimpleNativeAdCallBack callback;
    public final NativeAdListener listener;
    public final List list;
    /**
     * Prevents a second binding. It is set on the first attach and never reset, because
     * onDetachedFromWindow does nothing.
     */
    public boolean attached;
    public AttachedViewListener(KsNativeAdCallBack outer, KsNativeAd ad, GdtFrameLayout layout,
                         Context context, AdInfo2 adInfo, SimpleNativeAdCallBack callback, NativeAdListener listener, List list) {
        this.outer = outer;
        this.ad = ad;
        this.layout = layout;
        this.context = context;
        this.adInfo = adInfo;
        this.callback = callback;
        this.listener = listener;
        this.list = list;
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        // bind the ad view only on the first attach
        if (!attached) {
            attached = true;
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + ad.getAdDescription());
            // The activity is looked up from the layout at attach time rather than passed in, and
            // the stored context is passed alongside it.
            Activity activity = ViewUtils.getActivity(layout);
            KsNativeAdCallBack.registerInteractionWith(outer, activity, context, ad, adInfo, callback, listener, layout, list);
        }
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
