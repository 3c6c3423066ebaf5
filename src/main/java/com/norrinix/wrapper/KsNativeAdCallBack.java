/*
 * Wraps one ad from a loaded native batch as a SimpleNativeAdCallBack, so the shared loader can
 * render it, bid with it and report on it. renderAdView builds a NativeAdViewHolder from the
 * caller's binder. It adds a video view or a download listener depending on the ad's material and
 * interaction types, then registers the inflated view with the ad SDK for clicks and impressions.
 * When the requester has no Activity, registration waits until a GdtFrameLayout wrapper is
 * attached to a window, and AttachedViewListener then calls registerInteractionWith. Otherwise
 * registration happens right after inflation. Bid outcomes go back to the SDK through
 * sendWinNotification and sendLossNotification.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.DislikeDialog;
import com.norrinix.LossReasonMapper;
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
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdCallBack extends SimpleNativeAdCallBack {
    /**
     * Supplies the Activity and NativePolicy used when rendering, and the KsAdRequester used for
     * video views, download binding and the SDK name.
     */
    public final NativeAdRequester requester;
    public final AdInfo2 adInfo;
    public final KsNativeAd ad;
    /**
     * Holds the whole batch this ad came from, not only this ad.
     */
    public final List ads;
    /**
     * Null unless the ad's interaction type was 1 when loaded; getAppMiitInfo returns it as is.
     */
    public final AdAppInfo appInfo;

    public KsNativeAdCallBack(NativeAdRequester requester, AdInfo2 adInfo, KsNativeAd ad, List ads, AdAppInfo appInfo) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.ad = ad;
        this.ads = ads;
        this.appInfo = appInfo;
    }

    // Lets AttachedViewListener register the inflated view for interaction once it is attached.
    public static void registerInteractionWith(KsNativeAdCallBack loadListener, Activity activity, Context context, KsNativeAd ad, AdInfo2 adInfo2, SimpleNativeAdCallBack bridge, NativeAdListener listener, View parentView, List clickViews) {
        loadListener.registerInteraction(activity, context, ad, adInfo2, bridge, listener, parentView, clickViews);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }


    @Override
    public boolean isAdValidity() {
        // Passes the fixed value 60 to the inherited overload, which decides what that value
        // measures.
        return this.isAdValidity(60);
    }

    @Override
    public boolean isNativeAdLoaded() {
        // Checks the shared batch list, so a null or empty list reports not loaded even though
        // this callback holds an ad.
        return ads != null && ads.size() > 0;
    }

    @Override
    public void releaseAd() {
        Logger.d(KSSDKWrapper.getLogTag(), "releaseAd nothing");
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity taken from the rendered ad view; when none is found, only a
        // log line is written.
        Activity rootActivity = ViewUtils.getActivity(getAdView());
        if (rootActivity != null) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            // Dislike choices are handed to KsNegativeFeedbackListener, which receives this
            // callback.
            DislikeDialog dialog = new DislikeDialog(rootActivity, DislikeDialog.getDefaultDislikeItems(), new KsNegativeFeedbackListener(this));
            dialog.show();
        } else {
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeView, NativeAdRenderListener renderListener) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFeedAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeView, "nativeViewBinder不能为null");
        // A destroyed or already shown ad is not rendered again, and the caller gets null and must
        // handle it.
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        } else if (isAdShown) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        } else {
            NativeAdRequester requester = this.requester;
            // Passes the requester's Activity, which may be null; inflateAdView uses that to
            // choose between deferred and immediate registration.
            inflateAdView(requester.activity, context, ad, requester.policy, adInfo, nativeView,
                    this, renderListener);
            // If inflation fails the layout check, this still returns whatever getAdView currently
            // holds rather than null.
            return getAdView();
        }
    }

    @Override
    public void sendLossNotification(int winECPM, int reason, String adnId) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winECPM + ", reason: " + reason + ", adnId: " + adnId);
        // The winning price travels in winEcpm, while LossReasonMapper translates the shared
        // reason code using the wrapper's SDK name.
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winECPM;
        ad.reportAdExposureFailed(LossReasonMapper.map(requester.adRequester.wrapper.getSdkName(), reason), adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int price, int reserved_price) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + reserved_price);
        // Reports the reserve price when it is positive and the bid price otherwise; for example,
        // price 500 with reserved_price 300 sets 300, and with reserved_price 0 it sets 500.
        ad.setBidEcpm(reserved_price > 0 ? reserved_price : price);
    }

    @Override
    public void resumeVideo() {
        Logger.d(KSSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    private void inflateAdView(Activity activity, Context context, KsNativeAd ad, NativePolicy policy, AdInfo2 adInfo2, NativeViewBinder nativeViewBinder, SimpleNativeAdCallBack bridge, NativeAdRenderListener listener) {
        // The same policy listener goes to the view holder and to the SDK interaction listener, so
        // both report to one NativeAdListener.
        NativeAdListener adListener = policy.getListener();
        NativeAdViewHolder viewHolder = new NativeAdViewHolder(context, nativeViewBinder, adListener, bridge, listener);
        // When the binder's layout cannot be inflated, nothing is registered with the SDK.
        if (!viewHolder.isInflateLayout()) {
            Logger.e(KSSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return;
        }

        int materialType = ad.getMaterialType();
        // Material type 1 gets a video view from the KsAdRequester, placed into the holder before
        // inflation.
        if (1 == materialType) {
            View videoView = KSSDKWrapper.KsAdRequester.accessGetVideoItemView(requester.adRequester, ad);
            viewHolder.setVideoView(videoView);
        }

        int interactionType = ad.getInteractionType();
        // For interaction type 1, the ad info is marked type 2 and a download listener is bound,
        // which matches the AdAppInfo created for the same case in NativeAdRequester.
        if (1 == interactionType) {
            adInfo2.setAdType(2);
            KSSDKWrapper.KsAdRequester.accessBindDownloadListener(requester.adRequester, adInfo2, ad);
        }
        Logger.d(KSSDKWrapper.getLogTag(), "inflateNativeAdView, InteractionType = " + ad.getMaterialType() + ", adInfo:" + adInfo2);

        // Lists the views registered as clickable with the SDK; in both branches this is only the
        // root container.
        List<View> clickViews = new ArrayList<>();
        // With no Activity, the ad is inflated into a GdtFrameLayout wrapper, and registration
        // waits for that wrapper to be attached to a window, handled by AttachedViewListener with
        // the same clickViews list.
        if (activity == null) {
            GdtFrameLayout frameLayout = new GdtFrameLayout(context);
            // Banner binders wrap their content, and every other binder fills its parent.
            if (nativeViewBinder instanceof BannerPositionViewBinder) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(params);
            }
            clickViews.add(frameLayout);
            frameLayout.setOnAttachedToWindowListener(new AttachedViewListener(this, ad, frameLayout, context, adInfo2, bridge, adListener, clickViews));
            // Here the wrapper is given to the holder before inflate, whereas in the Activity
            // branch inflate itself returns the parent.
            viewHolder.setParentViewGroup(frameLayout);
            viewHolder.inflate();
        } else {
            // The returned parent becomes the only click view and is registered at once.
            ViewGroup parentView = viewHolder.inflate();
            clickViews.add(parentView);
            registerInteraction(activity, context, ad, adInfo2, bridge, adListener, parentView, clickViews);
        }
    }

    private void registerInteraction(Activity activity, Context context, KsNativeAd ad, AdInfo2 adInfo2, SimpleNativeAdCallBack bridge, NativeAdListener listener, View parentView, List<View> clickViews) {
        // parentView is cast to ViewGroup, so it must be one; click and show events come back
        // through a new KsNativeAdInteractionListener.
        ad.registerViewForInteraction(activity, (ViewGroup) parentView, clickViews, new KsNativeAdInteractionListener(this, adInfo2, listener, bridge, context));
    }
}
