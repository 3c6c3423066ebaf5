/*
 * Wraps one loaded NativeUnifiedADData for the loader's native ad API, covering rendering,
 * lifecycle, bidding notices and dislike feedback. renderAdView creates a GdtFrameLayout and
 * stores it in gdtFrameLayout. inflateNativeAdView then fills that frame: it binds the ad
 * container at once when the load listener holds an activity, and otherwise leaves the bind to
 * AdViewAttachListener until the frame is attached. bindAdViewToContainer wraps the inflated view
 * in a NativeAdContainer, settles the logo layout and hands both to the SDK's bindAdToView.
 * NativeEventListener is installed last, so the SDK's events are reported with this object's
 * AdInfo2; the destroyed and shown flags come from the superclass.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.DislikeDialog;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ScreenUtils;
import com.norrinix.ViewUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public
class GdtNativeAdCallBack extends SimpleNativeAdCallBack {

    /**
     * Load listener that created this callback; it gives access to the requester, the wrapper
     * context, the NativePolicy and the optional activity.
     */
    public final UnifiedAdLoadListener listener;
    public final AdInfo2 adInfo;
    public final NativeUnifiedADData nativeData;
    public final AdAppInfo appInfo;
    /**
     * The whole list returned by the load, shared by every callback created from the same batch;
     * isNativeAdLoaded only checks that it is non-empty.
     */
    public final List nativeAds;
    /**
     * Set during inflation only for pattern type 2 and null otherwise; while it is null,
     * bindAdViewToContainer skips binding the video listener.
     */
    public MediaView mediaView = null;

    /**
     * Replaced on each renderAdView call and null before the first one, so getAdView and
     * negativeFeedback see only the latest frame.
     */
    public GdtFrameLayout gdtFrameLayout; //用于传递给getAdView的方法的对象

    public
    GdtNativeAdCallBack(UnifiedAdLoadListener listener,
                        AdInfo2 adInfo,
                        NativeUnifiedADData nativeData,
                        List nativeAds,
                        AdAppInfo appInfo) {
        this.listener = listener;
        this.adInfo = adInfo;
        this.nativeData = nativeData;
        this.nativeAds = nativeAds;
        this.appInfo = appInfo;
    }

    /**
     * Gives AdViewAttachListener access to the private bindAdViewToContainer by delegating on the
     * given callback.
     */
    public static
    NativeAdContainer bindAdViewToContainerStatic(GdtNativeAdCallBack callBack, Context context, NativeUnifiedADData nativeData, MediaView mediaView, View adView, NativeViewBinder nativeViewBinder) {
        return callBack.bindAdViewToContainer(context, nativeData, mediaView, adView, nativeViewBinder);
    }

    @Override
    public
    View getAdView() {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtFrameLayout == null));
        return gdtFrameLayout;
    }

    @Override
    public synchronized
    boolean isNativeAdLoaded() {
        Logger.d(GDTSDKWrapper.getLogTag(), "isNativeAdLoaded");
        return nativeAds != null && nativeAds.size() > 0;
    }

    @Override
    public
    void negativeFeedback() {
        // The dialog needs an activity, which is looked up from the latest rendered frame; if none
        // is found, only a log line is written.
        Activity rootActivity = ViewUtils.getActivity(getAdView());
        if (rootActivity != null) {
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            DislikeDialog dislikeDialog;
            dislikeDialog = new DislikeDialog(rootActivity, DislikeDialog.getDefaultDislikeItems(), new GdtNegativeFeedbackListener(this));
            dislikeDialog.show();
        }else{
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    /**
     * Skipped once the inherited destroyed flag is set, so the SDK data is not destroyed through
     * this path in that state.
     */
    @Override
    public synchronized
    void releaseAd() {
        Logger.d(GDTSDKWrapper.getLogTag(), "releaseAd");
        if (!isDestroyed()) {
            nativeData.destroy();
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "releaseAd isDestroyed ignore destroy");
        }
    }

    /**
     * Returns null when the ad is destroyed or already shown. Otherwise each call builds a fresh
     * frame, sets it as gdtFrameLayout and inflates into it.
     */
    @Override
    public
    View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderListener) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        if (isDestroyed()) {
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        }

        if (isAdShown) {
            Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        }
        GdtFrameLayout gdtParent = new GdtFrameLayout(context);
        gdtFrameLayout = gdtParent;
        // Banner binders get a wrap-content frame that sizes to its content; every other binder
        // gets a frame that fills its parent.
        if (nativeViewBinder instanceof BannerPositionViewBinder) {
            ViewGroup.LayoutParams conParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gdtParent.setLayoutParams(conParams);
        } else {
            ViewGroup.LayoutParams conParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gdtParent.setLayoutParams(conParams);
        }
        // gdtFrameLayout must already be set at this point, because inflation either adds the
        // container to it or installs the attach listener on it.
        inflateNativeAdView(context, nativeData, listener.policy, adInfo, nativeViewBinder, this, renderListener);

        // The frame is returned even when inflation stopped early, in which case it has no
        // children.
        return gdtFrameLayout;
    }

    @Override
    public synchronized
    void resumeVideo() {
        Logger.d(GDTSDKWrapper.getLogTag(), "resumeVideo");
        if (!isDestroyed()) {
            nativeData.resume();
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "resumeVideo isDestroyed ignore resume");
        }
    }

    @Override
    public
    void sendLossNotification(int winECPM, int reason, String adnId) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winECPM + ", reason: " + reason + ", adnId: " + adnId);
        // The loader's reason code is translated for this SDK by LossReasonMapper, keyed by the
        // wrapper's SDK name, before it is passed on.
        nativeData.sendLossNotification(winECPM, LossReasonMapper.map(listener.requester.wrapper.getSdkName(), reason), adnId);
    }

    @Override
    public
    void sendWinNotification(int winECPM, int highestLossECPM) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + winECPM + ", secondPrice: " + highestLossECPM);
        // The second price is reported when one is known, otherwise the own price; for example,
        // win 500 with highest loss 300 sends 300, and win 500 with highest loss 0 sends 500.
        if (highestLossECPM > 0) {
            nativeData.sendWinNotification(highestLossECPM);
        }else {
            nativeData.sendWinNotification(winECPM);
        }
    }

    /**
     * Returns early when the policy has no NativeAdListener or the view holder could not inflate
     * its layout; in that case the frame stays empty and no SDK event listener is installed.
     */
    private
    void inflateNativeAdView(Context context,
                             final NativeUnifiedADData nativeData,
                             final NativePolicy nativePolicy,
                             AdInfo2 adInfo,
                             NativeViewBinder nativeViewBinder,
                             SimpleNativeAdCallBack simpleNativeAdCallBack,
                             NativeAdRenderListener renderListener) {

        //app类型广告上报类型处理
        if (nativeData.isAppAd()) {
            //app类型广告重新设置上报类型
            adInfo.setAdType(2);
        }

        // This listener, taken from the policy, is the one handed to the view holder and to
        // NativeEventListener.
        NativeAdListener listener = nativePolicy.getListener();
        if (listener == null) {
            Logger.w(GDTSDKWrapper.getLogTag(), "The NativeAdListener is null");
            return;
        }

        NativeAdViewHolder viewHolder = new NativeAdViewHolder(context, nativeViewBinder, listener, simpleNativeAdCallBack, renderListener, isGoneReaperAdFlagWithGdtAd);
        if (!viewHolder.isInflateLayout()) {
            Logger.w(GDTSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return;
        }

        // For pattern type 2, the wrapper creates a MediaView from the view holder; it is later
        // passed to bindAdToView and bound to the video listener.
        if (nativeData.getAdPatternType() == 2) {
            //MediaView处理
            mediaView = GDTSDKWrapper.accessCreateMediaView(this.listener.requester.wrapper, context, viewHolder);
        }
        final ViewGroup adView = viewHolder.getAdView();
        // Only one of the two bind paths runs per render, because both depend on whether the
        // listener's activity is null.
        if (this.listener.activity == null) {
            //如果activity为空 则需要等addView 将binder内容绑定在container中
            gdtFrameLayout.setOnAttachedToWindowListener(new AdViewAttachListener(this, adView, nativeViewBinder));
        }
        viewHolder.inflate();
        Activity activity = this.listener.activity;
        if (activity != null) {
            // The load listener's activity serves as the container's context; this immediate bind
            // happens after the view holder has inflated.
            gdtFrameLayout.addView(bindAdViewToContainer(activity, this.nativeData, mediaView, adView, nativeViewBinder));
        }
        // Set after binding, so clicks, exposures and status changes on this data are reported
        // with the given adInfo and NativeAdListener.
        nativeData.setNativeAdEventListener(new NativeEventListener(this, adInfo, listener, simpleNativeAdCallBack, nativeData));
    }

    private
    NativeAdContainer bindAdViewToContainer(Context context, NativeUnifiedADData nativeData, MediaView mediaView, View adView, NativeViewBinder nativeViewBinder) {

        // The whole inflated ad view is the only clickable view passed to the SDK.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup.LayoutParams adViewParams = adView.getLayoutParams();
        if (adViewParams != null) {
            // The container takes the ad view's size only when both width and height are positive,
            // for example 300x200 gives 300x200. Wrap or match values are negative, so they leave
            // the container filling its parent.
            if (adViewParams.width > 0 && adViewParams.height > 0) {
                adLayoutParams = new FrameLayout.LayoutParams(adViewParams.width, adViewParams.height);
            }
            Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. layoutParams.width: " + adViewParams.width + ", layoutParams.height: " + adViewParams.height);
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. layoutParams is null");
        }

        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        nativeAdContainer.setLayoutParams(adLayoutParams);
        nativeAdContainer.addView(adView);

        // The binder's own params object is changed in place below, so any defaults or zeroing
        // stick to the binder for later binds. The logo check always runs in release builds; in
        // debug builds a system property can turn it off, which leaves the binder's params
        // untouched and possibly null.
        FrameLayout.LayoutParams logoLayoutParams = nativeViewBinder.getGdtAdLogoParams();
        //检测gdt logo格局
        if (Logger.DEBUG ?
                Device.getBooleanProperty("debug.reaper.check.gdtlogo", true)
                : true) {
            // A binder-supplied size is kept per dimension; only a non-positive width or height is
            // replaced, with 46dp or 14dp respectively.
            if (logoLayoutParams != null) {
                Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. custom already set gdtAdLogoParams, width: " + logoLayoutParams.width + ", height: " + logoLayoutParams.height);
                //如果业务方设置了logoLayoutParams则使用logoLayoutParams
                if (logoLayoutParams.width <= 0) {
                    //如果设置了参数，但是宽或者高都为0，则使用默认值
                    int logoWidth = ScreenUtils.dp2px(context, 46.0F);
                    Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. gdtAdLogoParams.width <= 0, reset value: " + logoWidth);
                    logoLayoutParams.width = logoWidth;
                } else {
                    Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. gdtAdLogoParams.width > 0, not reset value");
                }

                if (logoLayoutParams.height <= 0) {
                    int logoHeight = ScreenUtils.dp2px(context, 14.0F);
                    Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. gdtAdLogoParams.height <= 0, reset value: " + logoHeight);
                    logoLayoutParams.height = logoHeight;
                } else {
                    Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. gdtAdLogoParams.height > 0, not reset value");
                }
            } else {
                Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. custom not set gdtAdLogoParams, set reaper default gdtAdLogoParams");
                //如果业务方没有设置则使用默认值,
                logoLayoutParams = AdLogoLayoutFactory.createLayoutParams(listener.requester.wrapper.context);
            }
            //isGoneReaperAdFlagWithGdtAd为false时将logo宽高置0
            Logger.d(GDTSDKWrapper.getLogTag(), "bindAdViewToContainer. isGoneReaperAdFlagWithGdtAd: " + isGoneReaperAdFlagWithGdtAd);
            // A 0x0 logo size is also written into the binder's object when that object was the
            // one used.
            if (!isGoneReaperAdFlagWithGdtAd) {
                logoLayoutParams.width = 0;
                logoLayoutParams.height = 0;
            }
        }


        // The logo params can be null here when the debug property disabled the check and the
        // binder set none.
        nativeData.bindAdToView(context, nativeAdContainer, logoLayoutParams, clickableViews);
        // The video listener is bound only when a MediaView was created for this ad.
        if (mediaView != null) {
            GDTSDKWrapper.accessBindVideoListener(listener.requester.wrapper, nativeData, mediaView);
        }
        return nativeAdContainer;
    }

    /**
     * Null when the loaded ad had no MIIT info, because the load listener creates AdAppInfo only
     * in that case.
     */
    @Override public
    ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    /**
     * Validity is delegated to the SDK data on each call.
     */
    @Override
    public
    boolean isAdValidity() {
        return nativeData.isValid();
    }

}
