/*
 * Exposes a loaded JD native ad to the host through SimpleNativeAdCallBack. renderAdView builds a
 * GdtFrameLayout and fills it with the host's layout through NativeAdViewHolder. It then registers
 * the ad view with JDNativeAdLoadListener.registerNativeViewFor: at once when the parent listener
 * holds an Activity, otherwise through an AttachedWindowListener when the frame reaches a window.
 * The frame is kept in gdtFrameLayout, which getAdView, negativeFeedback and
 * AttachedWindowListener all read, so it stays null until renderAdView has run.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo2;
import com.norrinix.DislikeDialog;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ViewUtils;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.jd.ad.sdk.nativead.JADNative;

public class NativeAdViewCallback extends SimpleNativeAdCallBack {

    public final JDNativeAdLoadListener parent;

    public NativeAdViewCallback(JDNativeAdLoadListener parent, AdInfo2 adInfo) {
        this.parent = parent;
        this.adInfo = adInfo;
    }

    /**
     * Assigned by each renderAdView call that passes the destroyed and already-shown checks, even
     * if inflation then fails; each such call replaces the previous frame.
     */
    public GdtFrameLayout gdtFrameLayout;

    public final AdInfo2 adInfo;

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with the argument 60, whose meaning is set by the
        // base class.
        return isAdValidity(60);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return null;
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(JDSDKWrapper.getTag(), "releaseAd nothing");
        // Despite the log message, this destroys the JADNative held by the parent listener.
        parent.nativeAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        // 没有视频不做处理
        Logger.d(JDSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // Reports loaded without checking the parent's ad.
        return true;
    }

    @Override
    public View getAdView() {
        Logger.d(JDSDKWrapper.getTag(),
                "requestNativeAd#onADLoaded#getAdView gdtParent is null? "
                        + (gdtFrameLayout == null));
        return gdtFrameLayout;
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity derived from the frame that getAdView returns, so it is
        // shown only when a rendered frame resolves to one; otherwise only a log line is written.
        final Activity rootActivity = ViewUtils.getActivity(getAdView());
        if (rootActivity != null) {
            Logger.d(JDSDKWrapper.getTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            final DislikeDialog dialog = new DislikeDialog(rootActivity,
                    DislikeDialog.getDefaultDislikeItems(), new DislikeFeedbackListener(this));
            dialog.show();
        } else {
            Logger.d(JDSDKWrapper.getTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public View renderAdView(final Context context, NativeViewBinder nativeViewBinder,
            NativeAdRenderListener nativeAdRenderListener) {
        Logger.d(JDSDKWrapper.getTag(), "requestNativeAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // Rendering is refused once the ad is destroyed or already shown, and null is returned
        // instead of a view.
        if (isDestroyed()) {
            Logger.d(JDSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.d(JDSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }

        gdtFrameLayout = new GdtFrameLayout(context);
        // Banner binders get a wrap-content frame, so the banner keeps its own size; every other
        // binder gets a frame that fills its parent.
        if (nativeViewBinder instanceof BannerPositionViewBinder) {
            gdtFrameLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            gdtFrameLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // The returned ViewGroup is not used; if inflation fails, the empty frame is still
        // returned.
        inflateNativeAdView(context, parent.nativeAd,
                parent.policy, adInfo,
                nativeViewBinder, this, nativeAdRenderListener);

        return gdtFrameLayout;
    }

    /**
     * 获取定制化布局后的NativeAdView
     */
    private ViewGroup inflateNativeAdView(Context context, JADNative builder,
            NativePolicy policy, AdInfo2 adInfo, NativeViewBinder nativeViewBinder,
            SimpleNativeAdCallBack callback, NativeAdRenderListener listener) {
        final NativeAdListener nativeAdListener = policy.getListener();
        final NativeAdViewHolder viewHolder = new NativeAdViewHolder(context, nativeViewBinder,
                nativeAdListener, callback, listener);
        // isInflateLayout decides whether the host layout can be built; if it cannot, nothing goes
        // into the frame and null is returned.
        if (viewHolder.isInflateLayout()) {
            ViewGroup adView = viewHolder.getAdView();
            viewHolder.setParentViewGroup(gdtFrameLayout);
            /**
             * 特殊处理Activity==null的场景
             * 监听adView是否已经添加到Window中
             */
            if (parent.activity == null) {
                // With no Activity, registration is deferred: the listener is installed before
                // inflate, so it is already in place by the time the frame can reach a window.
                gdtFrameLayout.setOnAttachedToWindowListener(
                        new AttachedWindowListener(this, adInfo, builder, callback, policy, adView));
            }
            viewHolder.inflate();
            // With an Activity, registration runs right after inflate, so the ad view already has
            // its content. The two branches test parent.activity as complements, so each render
            // takes one registration path.
            if (parent.activity != null) {
                JDNativeAdLoadListener.registerNativeViewFor(parent, parent.activity, builder, adInfo, this,
                        policy.getListener(), adView);
            }
            Logger.d(JDSDKWrapper.getTag(), "inflateNativeAdView, adInfo:" + adInfo);
            return adView;
        } else {
            Logger.w(JDSDKWrapper.getTag(), "inflateNativeAdView adView is null");
            return null;
        }
    }
}
