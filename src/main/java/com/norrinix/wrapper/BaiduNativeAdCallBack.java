/*
 * Adapts one Baidu NativeResponse to the SimpleNativeAdCallBack contract, delegating bidding,
 * availability, rendering, dislike feedback and click registration to that response. renderAdView
 * must succeed first: it builds a NativeAdViewHolder and stores its root view in adView, which
 * registerViewForInteraction later hands to the response. Registration depends on the screen. With
 * the screen on, the interaction listener is attached at once. With it off and the ad still valid,
 * a ScreenOnRetryTask holding this callback and the PowerManager is posted 200 ms later. The
 * context and SDK name come through the feed listener's requester wrapper.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.DislikeDialog;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ViewUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu native ad callback wrapper.
 */
public class BaiduNativeAdCallBack extends SimpleNativeAdCallBack {

    /**
     * The SDK response that bidding, availability, dislike and click registration all delegate to.
     */
    public final NativeResponse nativeResponse;
    public final AdInfo2 adInfo;

    /**
     * Null unless the response needs an app download; returned as the MIIT info.
     */
    public final AdAppInfo appInfo;

    /**
     * Created on the first screen-off registration attempt and reused for every later delay.
     */
    public Handler handler;
    /**
     * Set by renderAdView and null until a render succeeds; it is the view registered with the SDK
     * for interaction.
     */
    public View adView;
    public final BaiduFeedAdListener feedListener;

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    @Override
    public void sendWinNotification(int secondPrice, int firstPrice) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: "
                + secondPrice + ", secondPrice: " + firstPrice);
        // Only the second argument, firstPrice, is reported: (500, 300) sends "300" to
        // biddingSuccess and (500, 0) sends an empty string.
        String secondPriceStr = (firstPrice > 0) ? String.valueOf(firstPrice) : "";
        nativeResponse.biddingSuccess(secondPriceStr);
    }

    @Override
    public void sendLossNotification(int winBid, int lossReason, String adnId) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: "
                + winBid + ", reason: "
                + lossReason + ", adnId: " + adnId);
        // The loss reason is translated by SDK name before it reaches the response; winBid and
        // adnId are only logged.
        int reason = LossReasonMapper.map(
                feedListener.adRequester.wrapper.getSdkName(), lossReason);
        nativeResponse.biddingFail(String.valueOf(reason));
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        Logger.d(BaiduSDKWrapper.getTag(), "isNativeAdLoaded");

        // A destroyed callback reports not loaded without asking the SDK; otherwise the response
        // is checked against the wrapper's context.
        if (isDestroyed()) {
            Logger.d(BaiduSDKWrapper.getTag(), "isNativeAdLoaded isDestroyed return false");
            return false;
        }
        return nativeResponse.isAdAvailable(feedListener.adRequester.wrapper.context);
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs a host Activity resolved from the ad view. If there is none, or the
        // response offers no dislike entries, nothing is shown and only a log line is written.
        final Activity rootActivity = ViewUtils.getActivity(getAdView());

        if (rootActivity != null) {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");

            List<DislikeEvent> dislikeEventList = nativeResponse.getDislikeList();
            if (dislikeEventList != null && !dislikeEventList.isEmpty()) {
                final List<DislikeDialog.DislikeItem> dislikeItemList = new ArrayList<>();
                for (DislikeEvent dislikeItem : dislikeEventList) {
                    // Each dialog item pairs the display name with its original DislikeEvent.
                    dislikeItemList.add(new DislikeDialog.DislikeItem(
                            dislikeItem.getDislikeName(), dislikeItem));
                }

                DislikeDialog dialog = new DislikeDialog(rootActivity, dislikeItemList,
                        new DislikeClickCallback(this));
                dialog.show();
            } else {
                Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback "
                        + "showDislikeDialog dislikeList is null or empty");
            }
        } else {
            Logger.d(BaiduSDKWrapper.getTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback "
                            + "rootActivity is null, can not show dialog");
        }
    }

    @Override
    public void onPermissionClick(Context context) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#onPermissionClick call permissionClick");
        // Permission and privacy clicks are forwarded to the response unchanged; the passed
        // context is not used.
        nativeResponse.permissionClick();
    }

    @Override
    public void onPrivacyClick(Context context) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#onPrivacyClick call privacyClick");
        nativeResponse.privacyClick();
    }

    @Override
    public void registerViewForInteraction() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#registerViewForInteraction");
        // The PowerManager comes from the wrapper's context, because registration depends on
        // whether the screen is on.
        PowerManager powerManager = (PowerManager) feedListener
                .adRequester.wrapper.context.getSystemService(Context.POWER_SERVICE);

        registerOnScreenState(powerManager);
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(BaiduSDKWrapper.getTag(), "releaseAd nothing");
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener adRenderListener) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd renderAdView");

        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // A destroyed callback, or one already flagged as shown, returns null instead of rendering
        // again.
        if (isDestroyed()) {
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        NativeAdViewHolder holder = new NativeAdViewHolder(context, nativeViewBinder,
                feedListener.listener, this, adRenderListener);
        // If the holder cannot inflate its layout, null is returned and adView keeps its previous
        // value.
        if (!holder.isInflateLayout()) {
            Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView adView is null");
            return null;
        }
        // The root view is stored before inflate runs; it is the view later passed to
        // registerViewForInteraction.
        adView = holder.getAdView();

        holder.inflate();

        return adView;
    }

    @Override
    public synchronized void resumeVideo() {
        Logger.d(BaiduSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public boolean isAdValidity() {
        // Uses the same availability check as isNativeAdLoaded, but without the destroyed check or
        // synchronization.
        return nativeResponse.isAdAvailable(feedListener.adRequester.wrapper.context);
    }

    public BaiduNativeAdCallBack(BaiduFeedAdListener adListener, NativeResponse nativeResponse,
                                 AdInfo2 adInfo, AdAppInfo appInfo) {
        this.feedListener = adListener;
        this.nativeResponse = nativeResponse;
        this.adInfo = adInfo;
        this.appInfo = appInfo;
    }

    /**
     * Runs the screen-state dependent registration for the given callback from outside this class.
     */
    public static void retryRegisterOnScreenState(BaiduNativeAdCallBack callBack, PowerManager powerManager) {
        // Lets code outside this class re-run the screen-state check for a given callback.
        callBack.registerOnScreenState(powerManager);
    }

    private void registerOnScreenState(PowerManager powerManager) {
        if (powerManager.isScreenOn()) {
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#registerViewForInteraction isScreenOn");

            registerInteractionListener(BaiduNativeAdCallBack.this);
        } else {
            // With the screen off, an ad that is no longer available ends registration here and no
            // retry is scheduled.
            if (!isAdValidity()) {
                Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#registerViewForInteraction "
                        + "isScreenOff, ad is not validity, retrun");

                return;
            }
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#registerViewForInteraction "
                    + "isScreenOff, ad is validity, delay " + 200 + "ms retry");

            if (handler == null) {
                // Bound to the calling thread's looper, so the delayed task runs on that thread.
                handler = new Handler(Looper.myLooper());
            }
            // Each screen-off pass with a valid ad posts one new task, delayed by 200 ms.
            handler.postDelayed(
                    new ScreenOnRetryTask(BaiduNativeAdCallBack.this, powerManager), 200);
        }
    }

    /**
     * The only caller passes this same instance, so both constructor arguments of the interaction
     * listener refer to one callback.
     */
    private void registerInteractionListener(SimpleNativeAdCallBack callBack) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd registerViewForInteraction");
        // 点击事件处理
        List<View> noDupesList = new ArrayList<>();
        noDupesList.add(adView);
        // The rendered root view is both the container and the only clickable view handed to the
        // SDK.
        nativeResponse.registerViewForInteraction(adView,
                noDupesList, null, new BaiduNativeInteractionListener(this, callBack));
    }
}
