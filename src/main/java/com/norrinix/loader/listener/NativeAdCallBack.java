/*
 * Self-rendered native ad callback: showNativeAd renders a view through the subclass's
 * renderAdView and adds it to a container at full width and height, and destroyNativeAd releases
 * the ad and clears its cached video. Permission and privacy clicks share one path that opens
 * PermissionActivity when getAppMiitInfo returns non-null. Subclasses provide rendering, release,
 * video resume and that info, and mockClicked defaults to unsupported.
 */
package com.norrinix.loader.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.VideoCacheManager;
import com.norrinix.Preconditions;
import com.norrinix.AppMiitInfoManager;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.Logger;

public abstract class NativeAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    public final static String TAG = "NativeAdCallBack";

    public boolean isDestroyed;

    public OnDislikeListener mOnDislikeListener;
    public View mAdView;
    /**
     * 是否GDT广告隐藏Reaper广告的广告标识
     * true则隐藏，默认true
     */
    public boolean isGoneReaperAdFlagWithGdtAd = true;
    /**
     * Set by showNativeAd once renderAdView returns a view.
     */
    public boolean isAdShown;

    public abstract boolean isNativeAdLoaded();
    public abstract View renderAdView(Context context, NativeViewBinder viewBinder, NativeAdRenderListener adRenderListener);
    public abstract void releaseAd();
    public abstract void resumeVideo();
    public abstract ReaperAppMiitInfo getAppMiitInfo();
    /**
     * 设置Reaper广告标识仅GDT广告隐藏
     * 默认true：仅隐藏GDT广告
     */
    public void setGoneReaperAdFlagWithGdtAd(boolean gdtAd) {
        isGoneReaperAdFlagWithGdtAd = gdtAd;
    }

    public View getAdView() {
        return mAdView;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        mOnDislikeListener = onDislikeListener;
    }

    /**
     * Returns false; subclasses that can simulate a click override this.
     */
    public boolean mockClicked(View button, int upX, int upY, int downX, int downY) {
        Logger.d(TAG, "mockClicked. not support mock click.");
        //默认不支持模拟点击，特殊类型再复写
        return false;
    }

    @Override
    public void onPermissionClick(Context context) {
        Logger.d(TAG, "permissionClick");
        onPermissionOrPrivacyClick(context, true);
    }

    @Override
    public void onPrivacyClick(Context context) {
        Logger.d(TAG, "privacyClick");
        onPermissionOrPrivacyClick(context, false);
    }

    /**
     * isPermission travels as the permissionFirst extra: true for a permission click, false for a
     * privacy click; with no info from getAppMiitInfo nothing happens.
     */
    private void onPermissionOrPrivacyClick(Context context, boolean isPermission) {
        ReaperAppMiitInfo reaperAppMiitInfo = getAppMiitInfo();
        if (reaperAppMiitInfo != null) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("permissionFirst", isPermission);
            // NEW_TASK is required to start an activity from a non-Activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The info is recorded with the manager before the activity starts, since the intent
            // itself carries only the permissionFirst flag.
            AppMiitInfoManager.getInstance().record(reaperAppMiitInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 将广告展示在指定容器中
     *
     * @param context           上下文
     * @param containerView     广告容器
     * @param nativeViewBinder  广告view builder
     */
    public View showNativeAd(Context context, ViewGroup containerView, NativeViewBinder nativeViewBinder) {
        Logger.d(TAG, "showNativeAd");
        // The container is checked before any rendering work runs.
        Preconditions.checkNotNull(containerView, "containerView不能为null");

        // No render listener is passed, so the caller learns the outcome only from the returned
        // view.
        View adView = renderAdView(context, nativeViewBinder, null);
        // On null the container is left untouched and null is returned to the caller.
        if (adView != null){
            isAdShown = true;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerView.addView(adView, params);
        } else{
            Logger.i(TAG, "showNativeAd view is null");
        }
        return adView;
    }

    /**
     * Marks destroyed and releases the ad first, then deletes the cached video for this ad's UUID
     * and video URL using the ad view's context. Without an ad view or ad info the cache is left
     * alone, and the adInfo check also keeps getUUID from throwing. mAdView is cleared last
     * because its context is needed above.
     */
    public void destroyNativeAd() {
        Logger.i(TAG, "destroyNativeAd");
        isDestroyed = true;
        releaseAd();
        AdInfoBase adInfo = getAdInfo();
        if (mAdView != null && adInfo != null){
            Context context = mAdView.getContext();
            VideoCacheManager.getInstance().deleteVideoCache(context, getUUID(), adInfo.getVideoUrl());
        }
        mAdView = null;
    }
}
