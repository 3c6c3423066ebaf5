/*
 * Defers registration of a native ad's view until its frame is first attached to a window, for
 * renders that had no Activity available. NativeAdViewCallback installs this listener on its
 * GdtFrameLayout. On the first attach it finds the Activity from that frame and passes the view,
 * ad, callback and policy listener to JDNativeAdLoadListener.registerNativeViewFor. Detach events
 * are ignored.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.ViewUtils;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.jd.ad.sdk.nativead.JADNative;

// 首次添加到Window时注册原生广告视图
public class AttachedWindowListener implements GdtFrameLayout.AttachedToWindowListener {

    /**
     * Set on the first attach and never cleared, so later re-attaches of the same frame never
     * register the view a second time.
     */
    public boolean attached;

    public final NativeAdViewCallback viewCallback;

    public final AdInfo2 adInfo;

    public final JADNative nativeAd;

    public final SimpleNativeAdCallBack callback;
    public final NativePolicy policy;
    public final ViewGroup viewGroup;

    public AttachedWindowListener(
            NativeAdViewCallback viewCallback, AdInfo2 adInfo, JADNative nativeAd,
            SimpleNativeAdCallBack callback, NativePolicy policy, ViewGroup viewGroup) {
        this.viewCallback = viewCallback;
        this.adInfo = adInfo;
        this.nativeAd = nativeAd;
        this.callback = callback;
        this.policy = policy;
        this.viewGroup = viewGroup;
        attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (!attached) {
            attached = true;
            Logger.d(JDSDKWrapper.getTag(),
                    "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_"
                            + adInfo.getTitle());
            // The Activity is looked up only once the frame has a window. If none is found,
            // registration is skipped, but attached stays true, so later attaches do not retry it.
            Activity activity = ViewUtils.getActivity(viewCallback.gdtFrameLayout);
            if (activity == null) {
                Logger.d(JDSDKWrapper.getTag(), "activity not found");
                return;
            }
            if (viewCallback.gdtFrameLayout != null) {
                JDNativeAdLoadListener.registerNativeViewFor(viewCallback.parent, activity, nativeAd, adInfo, callback,
                        policy.getListener(), viewGroup);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
