/*
 * Adapts the GDT ad SDK to the host's RequestSDKWrapper contract. setExtraParams sets the SDK's
 * global privacy and personalisation flags and initialises the SDK with an app id. createRequester
 * then gives each AdRequest its own AdRequester2. performRequest publishes location data, then
 * routes on the request's ads-type string and policy type to the native, express feed, reward
 * video, splash or interstitial loader; a type-6 SupperPolicy is first narrowed to the matching
 * sub-policy, which replaces the request's policy. The express feed and interstitial loaders here
 * build an AdInfo2 per ad and record ECPM. They wrap the SDK object in a host callback for
 * showing, releasing and bidding notices, forward SDK events to host listeners on the UI thread,
 * and mirror them as EventDispatcher events.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdDialogEvent;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLossEvent;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.AdShowEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.AppInstallHelper;
import com.norrinix.DownloadCallback;
import com.norrinix.EventDispatcher;
import com.norrinix.LocationManager;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.NetworkUtil;
import com.norrinix.DelayedExecutor;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通sdk封装类
 */
public class GDTSDKWrapper extends RequestSDKWrapper {

    /**
     * Key for View.setTag(int, Object). Android requires such keys to be resource ids, so a plain
     * integer cannot take its place. The express feed path stores the AdInfo2 under this key and
     * reads it back in every later view callback.
     */
    public static final int TAG_AD_INFO = R.id.reaper_tag_ad_info;

    /**
     * Companion key to TAG_AD_INFO: each express feed view stores its NativeExpressAdCallBack
     * here, so that the render, exposure, click and close callbacks can hand the host listener the
     * same callback object that onADLoaded returned.
     */
    public static final int TAG_CALL_BACK = R.id.reaper_tag_call_back;

    /**
     * Static and mutable. setExtraParams rebuilds it with the SDK version appended, so every
     * instance, nested listener and static helper logs under whatever value the most recent
     * initialisation set.
     */
    public static String logTag = "GDTSDKWrapper_";
    // 广点通视频广告最小5秒
    public static final int MIN_VIDEO_DURATION = 5;
    // 广点通视频广告最大60秒
    public static final int MAX_VIDEO_DURATION = 60;

    // SDK 相关
    public static boolean sTEST_MODE;
    /**
     * Comes from the "app_id" entry of the extra params, or is replaced by a fixed test id when
     * test mode is on. It is only read by the log line and by GDTAdSdk.init in setExtraParams.
     */
    public String mAppId;

    /**
     * Stored by setDownloadCallback. This class never reads it directly; other code reaches it
     * through accessDownloadCallback.
     */
    public DownloadCallback mDownloadCallback;

    /**
     * Only passes the context to the base class. The SDK is not initialised here, so
     * setExtraParams must run before any request is performed.
     */
    public GDTSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Static bridge that gives code outside the class access to the private notifySplashDismiss
     * without widening that method's visibility.
     */
    public static void accessNotifySplashDismiss(GDTSDKWrapper wrapper, SplashAdListener listener,
                                                 AdInfo2 adInfo) {
        wrapper.notifySplashDismiss(listener, adInfo);
    }

    /**
     * Static bridge to the private createMediaView; the returned view is also registered in the
     * holder as a side effect.
     */
    public static MediaView accessCreateMediaView(GDTSDKWrapper wrapper, Context context,
                                                  NativeAdViewHolder holder) {
        return wrapper.createMediaView(context, holder);
    }

    /**
     * Static bridge that exposes the download callback last stored by setDownloadCallback; it is
     * null until that method has been called.
     */
    public static DownloadCallback accessDownloadCallback(GDTSDKWrapper wrapper) {
        return wrapper.mDownloadCallback;
    }

    /**
     * Static bridge to the private bindVideoListener, which attaches a logging-only media listener
     * to the given native ad data.
     */
    public static void accessBindVideoListener(GDTSDKWrapper wrapper, NativeUnifiedADData data,
                                               MediaView view) {
        wrapper.bindVideoListener(data, view);
    }

    /**
     * Static bridge to the private fillExpressAdInfo, which copies the express view's bound data
     * into the AdInfo2.
     */
    public static void accessFillExpressAdInfo(GDTSDKWrapper wrapper, NativeExpressADView view,
                                               AdInfo2 adInfo) {
        wrapper.fillExpressAdInfo(view, adInfo);
    }

    /**
     * Anonymous listeners call this instead of capturing the field, so they log with the tag as it
     * stands when the callback fires, including after a later setExtraParams has rebuilt it.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * This name is reused as a key elsewhere: it is passed to LossReasonMapper.map for every
     * win/loss notice, to Device.isTestMode, and is hard-coded in AdDialogEvent. Changing it would
     * change loss-reason mapping and test-mode detection together.
     */
    @Override
    public String getSdkName() {
        return "guangdiantong";
    }

    /**
     * Asked from the SDK at call time, so it reflects the SDK version actually integrated, the
     * same value setExtraParams puts into the log tag.
     */
    @Override
    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public boolean isSplashSupported() {
        return false;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public void onLimitPersonalAdsChanged() {
        // Limiting personal ads maps to state 1, otherwise 0. setExtraParams uses the same
        // mapping, so both paths agree.
        GlobalSetting.setPersonalizedState(limitPersonalAds ? 1 : 0);
    }

    /**
     * A new AdRequester2 per request keeps per-request state, namely the pending flag and the
     * splash and reward video objects, separate between concurrent requests.
     */
    @Override
    public RequestSDKWrapper.AsyncAdRequester createRequester(AdRequest adRequest, AdRequestCallback callback) {
        return new AdRequester2(adRequest, callback);
    }

    /**
     * Must run before any request, because it is where GDTAdSdk.init happens. sTEST_MODE is OR-ed
     * rather than assigned, so once any call turns test mode on it stays on for the process even
     * if a later device check reports false.
     */
    @Override
    public void setExtraParams(Map<String, Object> extraParams) {
        // Rebuilt from the fixed prefix rather than appended to, so repeated initialisation does
        // not stack version suffixes onto the tag.
        logTag = "GDTSDKWrapper_" + SDKStatus.getIntegrationSDKVersion();
        sTEST_MODE |= Device.isTestMode(getSdkName());
        // The cast expects a String. A missing key yields null, and a value of another type throws
        // ClassCastException before the SDK is initialised.
        mAppId = (String) extraParams.get("app_id");

        // SDK 测试 ID
        if (sTEST_MODE) {
            // Test mode overrides any app id supplied in the extra params, so test traffic always
            // goes to the test app.
            mAppId = "GDT_TEST_APP_ID";
        }
        Logger.i(logTag, "init. TEST_MODE: " + sTEST_MODE + " , appId = " + mAppId + " ," +
                context.getClass());

        // All global settings are applied before GDTAdSdk.init below. Android id and device id
        // reading follow the host's ReaperCustomController permissions, while the privacy strategy
        // agreement is always set to true.
        GlobalSetting.setAgreePrivacyStrategy(true);
        GlobalSetting.setAgreeReadAndroidId(ReaperCustomController.isCanUseAndroidId());
        GlobalSetting.setAgreeReadDeviceId(ReaperCustomController.isCanUsePhoneState());
        GlobalSetting.setPersonalizedState(limitPersonalAds ? 1 : 0);

        // Initialises the SDK with the app id resolved above, which is null if the params had no
        // "app_id" and test mode is off.
        GDTAdSdk.init(context, mAppId);
        Logger.i(logTag, "init end.");
    }

    /**
     * Posts onSplashAdDismiss to the UI thread. adInfo is only used for logging, so a null adInfo
     * still notifies the listener and only skips the log. When the listener is null nothing is
     * dispatched, and the skip is logged only if adInfo is present.
     */
    private void notifySplashDismiss(final SplashAdListener listener, final AdInfo2 adInfo) {
        if (listener != null) {
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    listener.onSplashAdDismiss();
                    if (adInfo != null) {
                        Logger.i(getLogTag(), "reaper_callback onSplashAdDismiss. uuid: "
                                + adInfo.getUuid());
                    }
                }
            });
        } else if (adInfo != null) {
            Logger.i(logTag, "listener is null, not reaper_callback onSplashAdDismiss. uuid: "
                    + adInfo.getUuid());
        }
    }

    /**
     * Diagnostic only: logs a view's size and its global visible rectangle. Any exception, for
     * example from a null view, is caught and logged instead of reaching the caller.
     */
    private void printSkipViewSize(String name, View view) {
        try {
            Logger.i("###" + name + " view\u7269\u7406\u5bbd\u5ea6=" + view.getWidth() + "dp");
            Logger.i("###" + name + " view\u7269\u7406\u9ad8\u5ea6=" + view.getHeight() + "dp");
            // getGlobalVisibleRect fills this rect with the on-screen visible part of the view,
            // and the visible width and height logged below are read from it.
            Rect rect = new Rect();
            Logger.i("###" + name + " view\u5728\u5c4f\u5e55\u4e2d\u7684\u53ef\u89c1\u6027="
                    + view.getGlobalVisibleRect(rect));
            Logger.i("###" + name + " view\u53ef\u89c1\u5bbd\u5ea6=" + rect.width() + "dp");
            Logger.i("###" + name + " view\u53ef\u89c1\u9ad8\u5ea6=" + rect.height() + "dp");
        } catch (Exception e) {
            Logger.i(logTag, "printSkipViewSize error:" + e.getMessage());
        }
    }

    /**
     * Builds a video container that spans the parent's width and wraps its height, and registers
     * it in the holder through setVideoView. The holder therefore owns the same view that
     * bindVideoListener later binds to the ad data.
     */
    private MediaView createMediaView(Context context, NativeAdViewHolder nah) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        MediaView videoPlayer = new MediaView(context);
        videoPlayer.setLayoutParams(params);
        // The holder must be non-null; a null holder throws here after the view has been created.
        nah.setVideoView(videoPlayer);
        return videoPlayer;
    }

    /**
     * Binds the ad data to the media view, passing null for the video option argument. The
     * attached listener only logs each lifecycle event; no host listener or statistics event is
     * driven from this binding.
     */
    private void bindVideoListener(NativeUnifiedADData nativeADData, MediaView videoView) {
        Logger.i(logTag, "bindMediaView");
        nativeADData.bindMediaView(videoView, null, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                Logger.i(getLogTag(), "bindMediaView, onVideoInit.");
            }

            @Override
            public void onVideoLoading() {
                Logger.i(getLogTag(), "bindMediaView, onVideoLoading.");
            }

            @Override
            public void onVideoReady() {
                Logger.i(getLogTag(), "bindMediaView, onVideoReady.");
            }

            @Override
            public void onVideoStart() {
                Logger.i(getLogTag(), "bindMediaView, onVideoStart.");
            }

            @Override
            public void onVideoPause() {
                Logger.i(getLogTag(), "bindMediaView, onVideoPause.");
            }

            @Override
            public void onVideoResume() {
                Logger.i(getLogTag(), "bindMediaView, onVideoResume.");
            }

            @Override
            public void onVideoStop() {
                Logger.i(getLogTag(), "bindMediaView, onVideoStop.");
            }

            @Override
            public void onVideoCompleted() {
                Logger.i(getLogTag(), "bindMediaView, onVideoCompleted.");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                Logger.i(getLogTag(), "bindMediaView, onVideoLoaded.");
            }

            @Override
            public void onVideoError(AdError adError) {
                // Assumes the SDK passes a non-null AdError; only its code and message are logged.
                Logger.i(getLogTag(), "bindMediaView, onVideoError." + adError.getErrorCode()
                        + " , " + adError.getErrorMsg());
            }

            @Override
            public void onVideoClicked() {
                Logger.i(getLogTag(), "bindMediaView, onVideoClicked.");
            }
        });

    }

    /**
     * Copies title and description from the view's bound data and maps the SDK pattern type to a
     * material type: 3 gives 5, 2 gives 4, and anything else gives 3. For example, pattern 2 sets
     * material 4. When getBoundData returns null, adInfo is left unchanged. fillNativeAdInfo uses
     * the same mapping.
     */
    private void fillExpressAdInfo(NativeExpressADView view, AdInfo2 adInfo) {
        final AdData data = view.getBoundData();
        if (null != data) {
            adInfo.setTitle(data.getTitle());
            adInfo.setDesc(data.getDesc());

            int patternType = data.getAdPatternType();
            if (patternType == 3) {
                adInfo.setMaterialType(5);
            } else if (patternType == 2) {
                adInfo.setMaterialType(4);
            } else {
                adInfo.setMaterialType(3);
            }
        }
    }

    /**
     * 弹出广点通的打开或安装应用对话框
     * @return 0 未弹出，1 或 2 为广点通返回的结果
     */
    public static int showOpenOrInstallAppDialogWithGDT(final Context context, final String adId,
                                                        final AppDialogClickListener listener) {
        // Starting at 0 means an exception, or any SDK return value other than 1 or 2, both end up
        // reported as 0.
        int result = 0;
        try {
            // The click listener below fires only when the user presses a dialog button, after
            // this method has returned the show result.
            int showResult = GDTAdSdk.getGDTAdManger()
                    .showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                        @Override
                        public void onButtonClick(int which) {
                            // The SDK's button index is folded into two host values: 1 stays 1 and
                            // every other value becomes 2. For example, which = 0 yields button
                            // type 2.
                            int buttonType = 1;
                            if (which != 1) {
                                buttonType = 2;
                            }
                            // The dialog event is dispatched before, and regardless of, the host
                            // listener, so button presses are counted even when the caller passed
                            // no listener.
                            EventDispatcher.getInstance().dispatch(context,
                                    new AdDialogEvent("guangdiantong", adId, String.valueOf(buttonType)));
                            AppDialogClickListener clickListener = listener;
                            if (clickListener != null) {
                                clickListener.onButtonClick(buttonType);
                            }
                        }
                    });
            // Equivalent to passing showResult through when it is 1 or 2 and leaving 0 otherwise,
            // so an unexpected code such as 3 is reported as "not shown".
            if (showResult != 0) {
                if (showResult != 1) {
                    if (showResult == 2) {
                        result = 2;
                    }
                } else {
                    result = 1;
                }
            }
        } catch (Throwable e) {
            Logger.i(logTag, "showOpenOrInstallAppDialogWithGDT exception: " + e.getMessage());
            e.printStackTrace();
        }
        Logger.i(logTag, "showOpenOrInstallAppDialogWithGDT. result: " + result);
        return result;
    }

    /**
     * Only stores the callback; nothing in this class reads it except the accessDownloadCallback
     * bridge.
     */
    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        mDownloadCallback = callback;
    }

    @Override
    public void requestAd(final AdInfo2 adInfo, final AdResultListener listener) throws Exception {

    }

    @Override
    public void requestAdAsync(final AdInfo2 adInfo, final AdResultListener listener) throws Exception {

    }

    @Override
    public AdLoadResult createAdResult(int code, AdInfo2 adInfo) throws Exception{
        return null;
    }

    /**
     * Per-request loader. It keeps the SDK objects that must outlive the load call (splashAd,
     * rewardVideoAd) and a pending flag. It works against the inherited request state: adRequest,
     * callback, timeout, the finished flag and the isExpired/handle* helpers used throughout the
     * listeners below.
     */
    public class AdRequester2 extends AsyncAdRequester {
        /**
         * Explicit handle on the enclosing wrapper, so code that holds only the requester can
         * reach the wrapper's members.
         */
        public final GDTSDKWrapper wrapper = GDTSDKWrapper.this;

        /**
         * Not touched by the load paths in this class; it is only read and written through
         * accessIsPending and accessSetPending.
         */
        public boolean pending;

        // 开屏广告
        public SplashAD splashAd;

        // 激励视频广告
        public RewardVideoAD rewardVideoAd = null;

        /**
         * Only forwards the request and callback to AsyncAdRequester; nothing is loaded until
         * performRequest runs.
         */
        public AdRequester2(AdRequest adRequest2, AdRequestCallback callback) {
            super(adRequest2, callback);
        }

        /**
         * Static bridge that lets outside code run the private splash load on this requester,
         * bypassing the policy routing in performRequest.
         */
        public static void accessRequestSplashAd(AdRequester2 requester, Activity activity, String codeId,
                                                 SplashPolicy policy,
                                                 AdBatchHelper.AdLoadCallback loadCallback) {
            requester.requestSplashAd(activity, codeId, policy, loadCallback);
        }

        /**
         * Static read of the pending flag, which only accessSetPending changes.
         */
        public static boolean accessIsPending(AdRequester2 requester) {
            return requester.pending;
        }

        /**
         * Static read of the RewardVideoAD created by requestRewardVideo; null before that method
         * runs or when the request took another path.
         */
        public static RewardVideoAD accessRewardVideoAd(AdRequester2 requester) {
            return requester.rewardVideoAd;
        }

        /**
         * Returns the value it just stored, so callers can set the flag and test it in one
         * expression.
         */
        public static boolean accessSetPending(AdRequester2 requester, boolean pending) {
            requester.pending = pending;
            return pending;
        }

        /**
         * Static bridge to the private fillNativeAdInfo, which copies native ad data into the
         * AdInfo2 and the optional AdAppInfo.
         */
        public static void accessFillNativeAdInfo(AdRequester2 requester, NativeUnifiedADData data,
                                                  AdInfo2 adInfo, AdAppInfo appInfo) {
            requester.fillNativeAdInfo(data, adInfo, appInfo);
        }

        @Override
        public void performRequest(final Activity activity) {
            ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
            // A host-supplied ReaperLocation is used only when SDK-side location use is not
            // allowed. Otherwise a valid LocationManager fix is sent. If neither condition holds,
            // setExtraUserData is not called for this request.
            if (!ReaperCustomController.isCanUseLocation() && null != reaperLocation) {
                Map<String, String> posMap = new HashMap<>();
                // Coordinates and time are sent as strings under "lng", "lat" and "loc_time", the
                // same keys used by the LocationManager branch.
                posMap.put("lng", String.valueOf(reaperLocation.getLongitude()));
                posMap.put("lat", String.valueOf(reaperLocation.getLatitude()));
                posMap.put("loc_time", String.valueOf(reaperLocation.getLocTime()));
                GlobalSetting.setExtraUserData(posMap);
            } else if (LocationManager.getInstance().isValid()) {
                Map<String, String> posMap = new HashMap<>();
                // LocationManager already returns longitude and latitude as strings, so only the
                // location time needs converting here.
                posMap.put("lng", LocationManager.getInstance().getLongitude());
                posMap.put("lat", LocationManager.getInstance().getLatitude());
                posMap.put("loc_time", String.valueOf(LocationManager.getInstance().getLocTime()));
                GlobalSetting.setExtraUserData(posMap);
            }

            // Captured once. Sub-policy branches below replace adRequest's policy, but these
            // locals keep the original, which is why the sub-policy variables are passed
            // explicitly.
            final AdRequestPolicy policy = adRequest.getPolicy();
            final AdBatchHelper.AdLoadCallback loadCallback = adRequest.getLoadCallback();

            String adsAdvType = adRequest.getAdsAdvType();
            Logger.i(logTag, "The AdRequestPolicy type is " + policy.getTypeName()
                    + ", adsAdvType = " + adsAdvType);
            // Type 6 is the type the branches below cast to SupperPolicy, whose toString is logged
            // in full for diagnosis.
            if (policy.getType() == 6) {
                Logger.i(logTag, "SupperPolicy: " + policy.toString());
            }

            // A switch on a null String throws NullPointerException, so adsAdvType must be set on
            // every request that reaches this point.
            switch (adsAdvType) {
                case "original_adv":
                case "native_stream":
                    // Type 3 is cast to NativePolicy. Type 6 is narrowed to its type-3 sub-policy,
                    // and any other type is reported as unsupported.
                    if (policy.getType() == 3) {
                        // 广点通设置输入参数
                        requestNativeAd(activity, adRequest.getCodeId(),
                                (NativePolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        // The instanceof check below also covers a null result, so a SupperPolicy
                        // without a native sub-policy falls through to
                        // handleUnsupportedPolicyName.
                        AdRequestPolicy supPolicy = ((SupperPolicy)policy)
                                .getRequestPolicy(3);
                        if (supPolicy instanceof NativePolicy) {
                            // Replacing the request's policy makes later readers of
                            // adRequest.getPolicy see the concrete sub-policy rather than the
                            // SupperPolicy wrapper.
                            adRequest.setPolicy(supPolicy);
                            // 广点通设置输入原生广告参数
                            requestNativeAd(activity, adRequest.getCodeId(),
                                    (NativePolicy) supPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // Delegates to requestNativeExpressByType, which applies the same direct-type or
                // SupperPolicy narrowing with type 7.
                case "native_express":
                    // 广点通模板广告
                    requestNativeExpressByType(activity, policy, loadCallback);
                    break;
                // Type 5 is cast to RewardeVideoPolicy directly; type 6 is narrowed to its type-5
                // sub-policy before the same call.
                case "video_adv":
                    // 广点通激励视频
                    if (policy.getType() == 5) {
                        requestRewardVideo(activity, adRequest.getCodeId(),
                                (RewardeVideoPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy supPolicy = ((SupperPolicy)policy)
                                .getRequestPolicy(5);
                        if (supPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setPolicy(supPolicy);
                            requestRewardVideo(activity, adRequest.getCodeId(),
                                    (RewardeVideoPolicy) supPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // Both splash branches post the load to the UI thread, so performRequest returns
                // before SplashAD is created; policy and activity are final so the posted task can
                // capture them.
                case "openapp_adv":
                    // 广点通开屏广告，在 UI 线程中请求
                    if (policy.getType() == 2) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, adRequest.getCodeId(),
                                        (SplashPolicy) policy, loadCallback);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        // Kept final so the posted UI task can capture the narrowed policy.
                        final AdRequestPolicy supPolicy = ((SupperPolicy)policy)
                                .getRequestPolicy(2);
                        if (supPolicy instanceof SplashPolicy) {
                            adRequest.setPolicy(supPolicy);
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, adRequest.getCodeId(),
                                            (SplashPolicy) supPolicy, loadCallback);
                                }
                            });
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // The case string must match the request's ads-type value exactly as spelled. A
                // null activity is reported as released, because the interstitial loaders build
                // UnifiedInterstitialAD from the activity itself.
                case "interaction_expres":
                    if (null == activity) {
                        handleActivityReleased(null);
                    } else {
                        requestInteractionByType(false, activity, policy, loadCallback);
                    }
                    break;
                // Same as the case above, except that the full-screen flag is true, which selects
                // full-screen loading and showing further down.
                case "new_inter_express":
                    if (null == activity) {
                        handleActivityReleased(null);
                    } else {
                        requestInteractionByType(true, activity, policy, loadCallback);
                    }
                    break;
                // Any other ads-type string, including an empty one, is reported as an unsupported
                // source.
                default:
                    handleUnsupportedSource(activity);
                    break;
            }
        }

        /**
         * 根据不同策略加载不同的模板广告
         * @param activity
         * @param policy
         * @param loadCallback
         */
        private void requestNativeExpressByType(Activity activity,
                                                AdRequestPolicy policy, AdBatchHelper.AdLoadCallback loadCallback) {
            // Type 7 is cast to NativeExpressPolicy directly; type 6 is narrowed to its type-7
            // sub-policy, and a missing one is reported under the "POLICY_NATIVE" name.
            if (policy.getType() == 7) {
                requestExpressFeedAd(activity, adRequest.getCodeId(),
                        (NativeExpressPolicy) policy, loadCallback);
            } else if (policy.getType() == 6) {
                AdRequestPolicy supPolicy = ((SupperPolicy)policy)
                        .getRequestPolicy(7);
                if (supPolicy instanceof NativeExpressPolicy) {
                    adRequest.setPolicy(supPolicy);
                    requestExpressFeedAd(activity, adRequest.getCodeId(),
                            (NativeExpressPolicy) supPolicy, loadCallback);
                } else {
                    handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                }
            } else {
                handleUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * Loads a batch of express feed views. onADLoaded wraps each view in a
         * NativeExpressAdCallBack and tags the view with its AdInfo2 and callback. The later
         * render, exposure, click, close and leave callbacks find both again through those tags.
         */
        private void requestExpressFeedAd(final Activity activity, String codeId,
                                          NativeExpressPolicy policy,
                                          final AdBatchHelper.AdLoadCallback loadCallback) {
            // Test mode swaps in a fixed test code id, replacing whatever the request carried.
            if (sTEST_MODE) {
                codeId = "8040197282727229";
            }
            Logger.i(logTag, "requestExpressFeedAd codeId : " + codeId);

            final NativeExpressAdListener listener = policy.getListener();
            final int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            // A height of 0 means "let the SDK decide" and becomes WRAP_CONTENT (-2); the width is
            // passed through unchanged. For example, a 360 x 0 policy yields ADSize(360, -2).
            if (viewHeight == 0) {
                viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            ADSize adSize = new ADSize(viewWidth, viewHeight);
            NativeExpressAD.NativeExpressADListener adListener =
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            // Marks the request finished before anything else, matching onNoAD, so
                            // the expiry check below and the inherited timeout state agree that a
                            // reply arrived.
                            finished = true;
                            // A null or empty list is reported as a successful load with no ad.
                            // The expiry check is skipped on this path.
                            if (null == adList || adList.isEmpty()) {
                                handleSuccessNoAd(activity);
                                return;
                            }
                            // Evaluated once and reused for every view and for the final report.
                            // An expired batch is still fully built, so its ads can be recorded
                            // through reportResult and sent loss notices.
                            boolean expired = isExpired();
                            if (expired) {
                                handleSuccessExpired();
                            }
                            Logger.i(logTag, "requestExpressFeedAd onADLoaded adSize : "
                                    + adList.size());
                            final List<AdCallBack> result = new ArrayList<>(adList.size());
                            for (final NativeExpressADView view : adList) {
                                // Each view gets its own AdInfo2 from the request, so ECPM, title
                                // and material type are tracked per ad within a batch.
                                final AdInfo2 adInfo = adRequest.createAdInfo();
                                fillExpressAdInfo(view, adInfo);

                                // A separate AdInfoBase that shares adInfo's params; the host sees
                                // this object through getAdInfo and getUUID rather than the
                                // AdInfo2 itself.
                                final AdInfoBase adOwnerInfo = new AdInfoBase();
                                adOwnerInfo.setParams(adInfo.getParams());
                                // 广点通外部竞价
                                int ECPMLevel = view.getECPM();
                                Logger.i(logTag, "requestExpressFeedAd onADLoaded. ECPM: " +
                                        ECPMLevel);
                                // An ECPM of 0 or less counts as unpriced: nothing is recorded and
                                // no loss notice is sent. For example, ECPM 500 updates the
                                // request's price info and the ad's ecpm. If the batch has also
                                // expired, the SDK gets a loss notice at 500 with reason 101
                                // mapped for this SDK, and an AdLossEvent with 101 is dispatched.
                                if (ECPMLevel > 0) {
                                    adRequest.getPriceInfo().updateEcpm(ECPMLevel);
                                    adInfo.setEcpm(ECPMLevel);
                                    if (expired) {
                                        Logger.i(logTag, "requestExpressFeedAd onADLoaded." +
                                                " sendLossNotification ECPM: " + ECPMLevel);
                                        view.sendLossNotification(ECPMLevel,
                                                LossReasonMapper.map(GDTSDKWrapper.this.getSdkName(),
                                                        101), "");
                                        EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                                new AdLossEvent(adInfo, 101));
                                    }
                                }
                                // Each callback closes over its own view and adInfo, so bidding
                                // notices and release act on that single ad only.
                                AdCallBack nativeExpressAdCallBack =
                                        new NativeExpressAdCallBack() {
                                            @Override
                                            public AdInfoBase getAdInfo() {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack.getAdInfo");
                                                return adOwnerInfo;
                                            }

                                            @Override
                                            public String getUUID() {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack.getUUID");
                                                return adOwnerInfo.getUuid();
                                            }

                                            @Override
                                            public void releaseAd() {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack.releaseAd");
                                                // After the callback is destroyed, release is
                                                // ignored; otherwise the SDK view itself is
                                                // destroyed.
                                                if (isDestroyed()) {
                                                    Logger.i(logTag, "requestExpressFeedAd " +
                                                            "nativeExpressAdCallBack.releaseAd" +
                                                            " isDestroyed ignore");
                                                    return;
                                                }
                                                view.destroy();
                                            }

                                            @Override
                                            public View getExpressAdView() {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack.getExpressAdView");
                                                // Returns null once destroyed. Otherwise an
                                                // AdShowEvent is dispatched on every call, so
                                                // calling this twice records two show events.
                                                if (isDestroyed()) {
                                                    Logger.i(logTag, "requestExpressFeedAd " +
                                                            "nativeExpressAdCallBack" +
                                                            ".getExpressAdView isDestroyed," +
                                                            " return null.");
                                                    return null;
                                                }
                                                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                                        new AdShowEvent(adInfo));
                                                return view;
                                            }

                                            @Override
                                            public void renderView() {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack.renderView");
                                                if (isDestroyed()) {
                                                    Logger.i(logTag, "requestExpressFeedAd" +
                                                            " nativeExpressAdCallBack" +
                                                            ".render isDestroyed ignore");
                                                    return;
                                                }
                                                // Starts SDK rendering; the outcome arrives later
                                                // through onRenderSuccess or onRenderFail on the
                                                // load listener.
                                                view.render();
                                            }

                                            @Override
                                            public boolean isAdValidity() {
                                                return view.isValid();
                                            }

                                            // The one-argument form delegates with a null dislike
                                            // listener.
                                            @Override
                                            public void setDislikeContext(Activity activity) {
                                                setDislikeContext(activity, null);
                                            }

                                            @Override
                                            public void setDislikeContext(Activity activity,
                                                                          OnDislikeListener listener) {
                                                Logger.i(logTag, "requestExpressFeedAd " +
                                                        "nativeExpressAdCallBack#setDislikeContext");
                                                if (isDestroyed()) {
                                                    Logger.i(logTag, "requestExpressFeedAd " +
                                                            "nativeExpressAdCallBack" +
                                                            ".setDislikeContext isDestroyed ignore");
                                                    return;
                                                }
                                            }

                                            @Override
                                            public void sendWinNotification(int winPrice,
                                                                            int secondPrice) {
                                                Logger.i(logTag, "requestExpressFeedAd" +
                                                        "#sendWinNotification price: " + winPrice +
                                                        ", secondPrice: " + secondPrice);
                                                // Reports the second price when positive, else the
                                                // winning price. For example, (800, 600) sends 600
                                                // and (800, 0) sends 800.
                                                if (secondPrice > 0) {
                                                    view.sendWinNotification(secondPrice);
                                                } else {
                                                    view.sendWinNotification(winPrice);
                                                }
                                            }

                                            @Override
                                            public void sendLossNotification(int winPrice,
                                                                             int lossReason,
                                                                             String adnId) {
                                                Logger.i(logTag, "requestExpressFeedAd" +
                                                        "#sendLossNotification price: " + winPrice +
                                                        ", reason: " + lossReason +
                                                        ", adnId: " + adnId);
                                                // The host's loss reason is translated through
                                                // LossReasonMapper for this SDK; the winning network
                                                // id is passed through unchanged.
                                                view.sendLossNotification(winPrice,
                                                        LossReasonMapper.map(
                                                                GDTSDKWrapper.this.getSdkName(),
                                                                lossReason), adnId);
                                            }
                                        };
                                // The callback is registered with its AdInfo2 before being handed
                                // out, so its getStartRenderTime and related state refer to this
                                // ad.
                                nativeExpressAdCallBack.registerAdInfo(adInfo);
                                // 保存广告信息
                                view.setTag(TAG_AD_INFO, adInfo);
                                view.setTag(TAG_CALL_BACK, nativeExpressAdCallBack);
                                result.add(nativeExpressAdCallBack);
                                // Every view's AdInfo2 is added, so the load callback holds the
                                // whole batch when the result is reported.
                                loadCallback.addAdInfo(adInfo);
                            }
                            // An expired batch goes to reportResult instead of the response
                            // callback. A timely one marks the load callback successful and
                            // delivers its result with the activity.
                            if (expired) {
                                reportResult(loadCallback);
                            } else {
                                loadCallback.setSuccess(true);
                                callback.onResponse(activity, loadCallback.getResult());
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView view) {
                            // The SDK gives no reason for the failure, so a fixed message and code
                            // 0 are used both for the host listener and for the AdRenderEvent.
                            AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            final NativeExpressAdCallBack nativeExpressAdCallBack =
                                    (NativeExpressAdCallBack) view.getTag(TAG_CALL_BACK);
                            Logger.i(logTag, "requestExpressFeedAd onRenderFail msg: "
                                    + "GDT onRenderFail, unknown reason , code: 0, adInfo: " + info);
                            if (null != listener) {
                                final String msg = "GDT onRenderFail, unknown reason";
                                final int code = 0;
                                final AdInfo2 adInfo = info;
                                // The host callback is posted to the UI thread while the
                                // statistics event below is dispatched immediately, so the event
                                // can be recorded before the listener runs.
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        listener.onRenderFail(nativeExpressAdCallBack, msg, code);
                                        Logger.i(logTag, "reaper_callback onRenderFail." +
                                                " uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                Logger.i(logTag, "listener is null, not reaper_callback"
                                        + " onRenderFail. uuid: " + info.getUuid());
                            }
                            // 统计
                            AdRenderEvent event = new AdRenderEvent(
                                    nativeExpressAdCallBack.getStartRenderTime(), info);
                            event.setFailure("GDT onRenderFail, unknown reason", "0");
                            EventDispatcher.getInstance().dispatch(context, event);
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView view) {
                            AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            final NativeExpressAdCallBack nativeExpressAdCallBack =
                                    (NativeExpressAdCallBack) view.getTag(TAG_CALL_BACK);
                            Logger.i(logTag, "requestExpressFeedAd onRenderSuccess adInfo: "
                                    + info);
                            if (null != listener) {
                                final AdInfo2 adInfo = info;
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        listener.onRenderSuccess(nativeExpressAdCallBack);
                                        Logger.i(logTag, "reaper_callback onRenderSuccess." +
                                                " uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                Logger.i(logTag, "listener is null, not reaper_callback"
                                        + " onRenderSuccess. uuid: " + info.getUuid());
                            }
                            // 统计 成功
                            AdRenderEvent event = new AdRenderEvent(
                                    nativeExpressAdCallBack.getStartRenderTime(), info);
                            // Success is marked with prepare(), where the failure path calls
                            // setFailure instead.
                            event.prepare();
                            EventDispatcher.getInstance().dispatch(context, event);
                        }

                        // Exposure is forwarded as the host's onAdShow and recorded as an
                        // AdShowEvent2 of type 1. This is separate from the AdShowEvent that
                        // getExpressAdView dispatches.
                        @Override
                        public void onADExposure(NativeExpressADView view) {
                            AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            final NativeExpressAdCallBack nativeExpressAdCallBack =
                                    (NativeExpressAdCallBack) view.getTag(TAG_CALL_BACK);
                            Logger.i(logTag, "requestExpressFeedAd onADExposure adInfo: " + info);
                            if (null != listener) {
                                final AdInfo2 adInfo = info;
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        listener.onAdShow(nativeExpressAdCallBack);
                                        Logger.i(logTag, "reaper_callback onAdShow." +
                                                " uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                Logger.i(logTag, "listener is null, not reaper_callback" +
                                        " onAdShow. uuid: " + info.getUuid());
                            }
                            // 统计曝光
                            AdShowEvent2 event = new AdShowEvent2();
                            event.adInfo = info;
                            event.type = 1;
                            event.prepare();

                            EventDispatcher.getInstance().dispatch(context, event);
                        }

                        // Clicks reach the host as onAdClicked and are recorded as an AdClickEvent
                        // of type 1; the click event is dispatched immediately, not on the UI
                        // thread.
                        @Override
                        public void onADClicked(NativeExpressADView view) {
                            final AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            final NativeExpressAdCallBack nativeExpressAdCallBack =
                                    (NativeExpressAdCallBack) view.getTag(TAG_CALL_BACK);

                            Logger.i(logTag, "requestExpressFeedAd onAdClicked adInfo: " + info);
                            if (null != listener) {
                                final AdInfo2 adInfo = info;
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        listener.onAdClicked(nativeExpressAdCallBack);
                                        Logger.i(logTag, "reaper_callback onAdClicked." +
                                                " uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                Logger.i(logTag, "listener is null, not reaper_callback " +
                                        "onAdClicked. uuid: " + info.getUuid());
                            }
                            AdClickEvent event = new AdClickEvent();
                            event.adInfo = info;
                            event.type = 1;
                            EventDispatcher.getInstance().dispatch(context, event);
                        }

                        // Closing is reported to the host as onDislike with an empty reason. No
                        // statistics event is sent and the view is not destroyed here, so
                        // releaseAd is still needed.
                        @Override
                        public void onADClosed(NativeExpressADView view) {
                            AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            final NativeExpressAdCallBack nativeExpressAdCallBack =
                                    (NativeExpressAdCallBack) view.getTag(TAG_CALL_BACK);
                            Logger.i(logTag, "requestExpressFeedAd onADClosed adInfo: " + info);
                            if (null != listener) {
                                final AdInfo2 adInfo = info;
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        listener.onDislike(nativeExpressAdCallBack, "");
                                        Logger.i(logTag, "reaper_callback onDislike." +
                                                " uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                Logger.i(logTag, "listener is null, not reaper_callback" +
                                        " onDislike. uuid: " + info.getUuid());
                            }

                        }

                        // When the load has already expired, only handleFailedExpired runs.
                        // Otherwise the SDK's error code and message are passed to
                        // onAdLoadFailedCallback.
                        @Override
                        public void onNoAD(AdError error) {
                            Logger.w(logTag, "requestExpressFeedAd onNoAD, code : " +
                                    error.getErrorCode() + " ,message : " + error.getErrorMsg());
                            finished = true;
                            if (isExpired()) {
                                handleFailedExpired();
                                return;
                            }
                            onAdLoadFailedCallback(activity, error.getErrorCode(),
                                    error.getErrorMsg());
                        }

                        // Leaving the app is handed to AppInstallHelper with a null second
                        // argument; the tagged AdInfo2 is only used for the log line.
                        @Override
                        public void onADLeftApplication(NativeExpressADView view) {
                            AdInfo2 info = (AdInfo2) view.getTag(TAG_AD_INFO);
                            NativeExpressAdCallBack nativeExpressAdCallBack = (NativeExpressAdCallBack)
                                    view.getTag(TAG_CALL_BACK);

                            AppInstallHelper.handleLeftApplication(context, null);
                            Logger.i(logTag, "requestExpressFeedAd onADLeftApplication adInfo: "
                                    + info);
                        }
                    };

            // resolveContext picks the context passed to the SDK object, and the download-policy
            // lookup below uses the same context.
            Context context2 = GDTSDKWrapper.this.resolveContext(activity);
            NativeExpressAD ad = new NativeExpressAD(context2, adSize, codeId, adListener);
            // Video in express views uses auto-play policy value 1 and starts muted, independent
            // of the request's volume setting.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build();
            ad.setVideoOption(videoOption);
            // Defaults to no confirmation. Only the network policies "NOWIFI_ON" and "ON" switch
            // to the SDK's default confirmation; any other value, including null, keeps NOConfirm.
            DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            // 根据下载网络策略决定是否使用下载确认弹窗
            String netPolicy = NetworkUtil.getDownloadPolicy(context2, adRequest.getNetworkParam());
            if (TextUtils.equals(netPolicy, "NOWIFI_ON") ||
                    TextUtils.equals(netPolicy, "ON")) {
                confirmPolicy = DownAPPConfirmPolicy.Default;
            }
            ad.setDownAPPConfirmPolicy(confirmPolicy);
            // Requests as many ads as the request asks for; results arrive asynchronously through
            // the listener above.
            ad.loadAD(adRequest.getAdCount());
        }

        /**
         * 插屏或者全屏插屏
         * @param isFullScreen
         * @param activity
         * @param policy
         * @param loadCallback
         */
        private void requestInteractionByType(boolean isFullScreen,
                                              Activity activity,
                                              AdRequestPolicy policy,
                                              AdBatchHelper.AdLoadCallback loadCallback) {
            // Type 8 loads an express interstitial. Type 5 is accepted only for full screen and
            // goes to the reward interaction path, so a non-full-screen type-5 policy is
            // unsupported. Type 6 is narrowed to a sub-policy.
            if (policy.getType() == 8) {
                requestInteractionExpressAd(isFullScreen, activity,
                        adRequest.getCodeId(), (InteractionExpressPolicy) policy, loadCallback);
            } else if (isFullScreen && policy.getType() == 5) { // 全屏插屏
                requestRewardInteractionAd(activity, adRequest.getCodeId(),
                        (RewardeVideoPolicy) policy, loadCallback);
            } else if (policy.getType() == 6) {

                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy interactionPolicy = supperPolicy
                        .getRequestPolicy(8);
                AdRequestPolicy rewardedVideoPolicy = supperPolicy
                        .getRequestPolicy(5);

                // Full screen prefers the type-8 sub-policy and falls back to type 5. For example,
                // a SupperPolicy holding only a rewarded video sub-policy loads a rewarded
                // full-screen interstitial.
                if (isFullScreen) {
                    if (interactionPolicy instanceof InteractionExpressPolicy) {
                        adRequest.setPolicy(interactionPolicy);
                        requestInteractionExpressAd(true, activity,
                                adRequest.getCodeId(),
                                (InteractionExpressPolicy) interactionPolicy, loadCallback);
                    } else if (rewardedVideoPolicy instanceof RewardeVideoPolicy) {
                        adRequest.setPolicy(rewardedVideoPolicy);
                        requestRewardInteractionAd(activity, adRequest.getCodeId(),
                                (RewardeVideoPolicy) rewardedVideoPolicy, loadCallback);
                    } else {
                        handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                } else {
                    // Without full screen only the type-8 sub-policy is usable; a rewarded video
                    // sub-policy alone is reported as unsupported.
                    if (interactionPolicy instanceof InteractionExpressPolicy) {
                        adRequest.setPolicy(interactionPolicy);
                        requestInteractionExpressAd(false, activity,
                                adRequest.getCodeId(),
                                (InteractionExpressPolicy) interactionPolicy, loadCallback);
                    } else {
                        handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                }

            } else {
                handleUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * Handles a full-screen interstitial that acts as a rewarded video. interstitialAd must be
         * set through setInterstitialAd before the SDK calls back, because onADReceive and
         * onADClosed use it. The activity is held weakly, so activityRef.get() may be null by
         * response time.
         */
        public class RewardInteractionListener implements UnifiedInterstitialADListener {
            public RewardedVideoAdListener listener;
            public SimpleRewardVideoCallBack callBack;
            public UnifiedInterstitialAD interstitialAd;
            public AdInfo2 adInfo;
            public AdBatchHelper.AdLoadCallback loadCallback;
            public WeakReference<Activity> activityRef;

            public RewardInteractionListener(RewardedVideoAdListener listener,
                                             AdInfo2 adInfo,
                                             AdBatchHelper.AdLoadCallback loadCallback,
                                             Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.loadCallback = loadCallback;
                this.activityRef = new WeakReference<>(activity);
            }

            /**
             * Static bridge exposing the host rewarded-video listener, which may be null.
             */
            public static RewardedVideoAdListener accessListener(RewardInteractionListener interactionListener) {
                return interactionListener.listener;
            }

            /**
             * Static bridge exposing the AdInfo2 this listener reports against.
             */
            public static AdInfo2 accessAdInfo(RewardInteractionListener interactionListener) {
                return interactionListener.adInfo;
            }

            /**
             * Follows the same order as the express feed load: mark finished, check expiry, record
             * ECPM and send a loss notice if expired, build and register the callback, then
             * report.
             */
            @Override
            public void onADReceive() {
                finished = true;
                boolean expired = isExpired();
                if (expired) {
                    handleSuccessExpired();
                }
                int ECPMLevel = interstitialAd.getECPM();
                Logger.i(logTag,
                        "requestRewardInteractionExpressAd onADReceive. ECPM: " + ECPMLevel);
                // An ECPM of 0 or less is treated as unpriced: nothing is recorded and no loss
                // notice is sent. A positive ECPM on an expired load is reported as lost with
                // reason 101.
                if (ECPMLevel > 0) {
                    adRequest.getPriceInfo().updateEcpm(ECPMLevel);
                    adInfo.setEcpm(ECPMLevel);
                    if (expired) {
                        Logger.i(logTag, "requestRewardInteractionExpressAd onADReceive." +
                                " sendLossNotification ECPM: " + ECPMLevel);
                        interstitialAd.sendLossNotification(ECPMLevel,
                                LossReasonMapper.map(GDTSDKWrapper.this.getSdkName(),
                                        101), "");
                        EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                new AdLossEvent(adInfo, 101));
                    }
                }
                // callBack exists only after this point, which is why onVideoCached checks it for
                // null before forwarding.
                callBack = new SimpleRewardVideoCallBack() {
                    @Override
                    public void showRewardedVideoAd(final Activity activity) {
                        Logger.i(logTag, "requestRewardInteractionExpressAd showRewardedVideoAd");
                        // The show event is dispatched before the display is posted to the UI
                        // thread, so it is recorded even if the activity can no longer show the
                        // ad.
                        EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                new AdShowEvent(RewardInteractionListener.this.adInfo));
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                // Muting follows the request's volume setting as read at show
                                // time, for both auto-play and the detail page.
                                VideoOption videoOption = new VideoOption.Builder()
                                        .setAutoPlayMuted(!AdRequester2.this.adRequest.isVolumeOn())
                                        .setDetailPageMuted(!AdRequester2.this.adRequest.isVolumeOn())
                                        .build();
                                interstitialAd.setVideoOption(videoOption);
                                interstitialAd.showFullScreenAD(activity);
                            }
                        });
                    }

                    @Override
                    public boolean isRewardedVideoAdLoaded() {
                        // Always reports loaded; whether the ad can still be shown is answered
                        // separately by isAdValidity.
                        return true;
                    }

                    @Override
                    public boolean isAdValidity() {
                        return interstitialAd.isValid();
                    }

                    @Override
                    public void sendWinNotification(int winPrice, int secondPrice) {
                        Logger.i(logTag, "requestRewardInteractionExpressAd" +
                                "#sendWinNotification price: " + winPrice + ", secondPrice: " +
                                secondPrice);
                        // Same pricing rule as the express feed: the second price when positive,
                        // otherwise the winning price.
                        if (secondPrice > 0) {
                            interstitialAd.sendWinNotification(secondPrice);
                        } else {
                            interstitialAd.sendWinNotification(winPrice);
                        }
                    }

                    @Override
                    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
                        Logger.i(logTag,
                                "requestRewardInteractionExpressAd#sendLossNotification price: " +
                                        winPrice + ", reason: " + lossReason + ", adnId: " +
                                        adnId);
                        // The host loss reason is mapped for this SDK before reaching the
                        // interstitial ad.
                        interstitialAd.sendLossNotification(winPrice,
                                LossReasonMapper.map(
                                        GDTSDKWrapper.this.getSdkName(),
                                        lossReason), adnId);
                    }
                };
                callBack.registerAdInfo(adInfo);
                loadCallback.addAdInfo(adInfo);
                // An expired load goes to reportResult. Otherwise the load callback is marked
                // successful and the result is delivered with the weakly held activity, which may
                // be null.
                if (expired) {
                    reportResult(loadCallback);
                } else {
                    loadCallback.setSuccess(true);
                    callback.onResponse(activityRef.get(), loadCallback.getResult());
                }
            }

            @Override
            public void onVideoCached() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onVideoCached");
                // Forwards the cache event only when both a host listener and the callback created
                // in onADReceive exist.
                if (null != listener && null != callBack) {
                    callBack.setRewardVideoCached(listener);
                }
            }

            @Override
            public void onADExposure() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onADExposure");
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdShow();
                            Logger.i(logTag, "reaper_callback onAdShow." +
                                    " uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdShow. uuid: "
                            + adInfo.getUuid());
                }
                // 统计曝光
                AdShowEvent2 event = new AdShowEvent2();
                event.adInfo = adInfo;
                event.type = 1;
                event.prepare();

                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);

            }

            @Override
            public void onADClicked() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onAdClicked");
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            // Clicks reach the host as onAdVideoBarClick; the AdClickEvent of type
                            // 1 is dispatched either way.
                            listener.onAdVideoBarClick();
                            Logger.i(logTag, "reaper_callback onAdClicked." +
                                    " uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdClicked. uuid: "
                            + adInfo.getUuid());
                }

                // 统计点击
                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.type = 1;

                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);
            }

            @Override
            public void onADClosed() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onADClosed");

                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdClose();
                            Logger.i(logTag, "reaper_callback onAdClosed." +
                                    " uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdClosed. uuid: "
                            + adInfo.getUuid());
                }
                // The interstitial is destroyed right after the close callback is posted, so the
                // posted host callback may run after destruction.
                interstitialAd.destroy();
            }

            @Override
            public void onADLeftApplication() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onADLeftApplication adInfo: "
                        + adInfo);
            }

            @Override
            public void onADOpened() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onADOpened adInfo: "
                        + adInfo);
            }

            @Override
            public void onRenderSuccess() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onRenderSuccess");
            }

            @Override
            public void onRenderFail() {
                Logger.i(logTag, "requestRewardInteractionExpressAd onRenderFail");
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.i(logTag,
                        "requestRewardInteractionExpressAd onError : code : " +
                                adError.getErrorCode() + " ,message : " +
                                adError.getErrorMsg());

                // Same failure order as the other loaders: mark finished, report expiry if late,
                // else fail with "AD_LOAD_FAILED_ON_TIME" and the SDK error code converted to a
                // string.
                finished = true;
                if (isExpired()) {
                    handleFailedExpired();
                    return;
                }
                onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            /**
             * Must be called before the SDK can call back, which requestRewardInteractionAd does
             * right after constructing the ad.
             */
            public void setInterstitialAd(UnifiedInterstitialAD unifiedInterstitialAD) {
                interstitialAd = unifiedInterstitialAD;
            }
        }

        /**
         * Builds a full-screen UnifiedInterstitialAD from the activity itself rather than
         * resolveContext. The listener receives the ad before the reward listener is attached and
         * before loading starts.
         */
        private void requestRewardInteractionAd(Activity activity,
                                                String codeId, RewardeVideoPolicy policy,
                                                AdBatchHelper.AdLoadCallback loadCallback) {
            // Test mode uses a fixed code id, the same one requestInteractionExpressAd uses for
            // full screen.
            if (sTEST_MODE) {
                codeId = "7022203877744399";
            }
            final RewardedVideoAdListener listener = policy.getListener();
            final AdInfo2 adInfo = adRequest.createAdInfo();
            Logger.i(logTag, "requestRewardInteractionExpressAd codeId : " +
                    codeId + " adInfo: " + adInfo);
            RewardInteractionListener listener2 = new RewardInteractionListener(listener,
                    adInfo, loadCallback, activity);

            UnifiedInterstitialAD interstitialAD =
                    new UnifiedInterstitialAD(activity, codeId, listener2);
            listener2.setInterstitialAd(interstitialAD);
            // The reward map is not read; every reward event is reported to the host as verified,
            // with the fixed arguments 0 and an empty string.
            ADRewardListener adRewardListener = new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    Logger.i(logTag, "requestRewardInteractionExpressAd onReward");
                    if (null != listener) {
                        listener.onRewardVerify(true, 0, "");
                    }
                }
            };
            interstitialAD.setRewardListener(adRewardListener);
            // Loading starts only after the interstitial listener and reward listener are both in
            // place.
            interstitialAD.loadFullScreenAD();
        }

        /**
         *  请求 插屏和全屏插屏广告
         * @param isFullScreen
         * @param activity
         * @param codeId
         * @param policy
         * @param loadCallback
         */
        private void requestInteractionExpressAd(boolean isFullScreen,
                                                 Activity activity,
                                                 String codeId,
                                                 InteractionExpressPolicy policy,
                                                 AdBatchHelper.AdLoadCallback loadCallback) {
            // Test mode picks one of two fixed code ids depending on whether the full-screen or
            // the normal interstitial is loaded.
            if (sTEST_MODE) {
                if (isFullScreen) {
                    codeId = "7022203877744399";
                } else {
                    codeId = "2091645780016154";
                }
            }
            final InteractionExpressAdListener listener = policy.getListener();
            final AdInfo2 adInfo = adRequest.createAdInfo();
            Logger.i(logTag, "requestInteractionExpressAd codeId : " +
                    codeId + ", isFullScreen: " + isFullScreen + " adInfo: " + adInfo);
            final InteractionExpressListener listener2
                    = new InteractionExpressListener(listener, adInfo, loadCallback, activity);

            // Full-screen flag and ad are set on the listener before loading begins, so every SDK
            // callback sees both.
            UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, codeId, listener2);
            listener2.setFullScreen(isFullScreen);
            listener2.setInterstitialAd(iad);
            // The load call matches the show call used later: loadFullScreenAD pairs with
            // showFullScreenAD, and loadAD pairs with show.
            if (isFullScreen) {
                iad.loadFullScreenAD();
            } else {
                iad.loadAD();
            }
        }

        /**
         * Listener for the express interstitial. The host callback is created only in onADReceive,
         * so render callbacks that arrive before it are handled by the retry in
         * checkRenderSuccess. The activity is held weakly.
         */
        public class InteractionExpressListener implements UnifiedInterstitialADListener {
            public InteractionExpressAdListener listener;
            public GDTInteractionExpressAdCallBack interactionExpressAdCallBack;
            public boolean isFullScreen;
            public UnifiedInterstitialAD interstitialAd;
            public AdInfo2 adInfo;
            public AdBatchHelper.AdLoadCallback loadCallback;
            public WeakReference<Activity> activityRef;

            public InteractionExpressListener(InteractionExpressAdListener listener,
                                              AdInfo2 adInfo,
                                              AdBatchHelper.AdLoadCallback loadCallback,
                                              Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.loadCallback = loadCallback;
                this.activityRef = new WeakReference<>(activity);
            }

            /**
             * Static bridge exposing whether this listener was configured for full-screen loading.
             */
            public static boolean accessIsFullScreen(InteractionExpressListener expressListener) {
                return expressListener.isFullScreen;
            }

            /**
             * Static bridge that triggers the same render-success check, including its delayed
             * retry when the callback does not exist yet.
             */
            public static void accessCheckRenderSuccess(InteractionExpressListener expressListener) {
                expressListener.checkRenderSuccess();
            }

            /**
             * Static bridge exposing the host interstitial listener, which may be null.
             */
            public static InteractionExpressAdListener accessListener(InteractionExpressListener expressListener) {
                return expressListener.listener;
            }

            /**
             * Static bridge exposing the AdInfo2 this listener reports against.
             */
            public static AdInfo2 accessAdInfo(InteractionExpressListener expressListener) {
                return expressListener.adInfo;
            }

            /**
             * Set before loading; showInteractionAd reads it to choose between the full-screen and
             * the normal show call.
             */
            public void setFullScreen(boolean isFullScreen) {
                this.isFullScreen = isFullScreen;

            }

            /**
             * Must be set before the SDK calls back, because onADReceive, onADClosed and the host
             * callback all use it.
             */
            public void setInterstitialAd(UnifiedInterstitialAD unifiedInterstitialAD) {
                interstitialAd = unifiedInterstitialAD;
            }

            /**
             * 广告加载失败的回调
             * @param error
             */
            @Override
            public void onNoAD(AdError error) {
                Logger.i(logTag, "requestInteractionExpressAd onError : code : " +
                        error.getErrorCode() + " ,message : " + error.getErrorMsg());

                // Marks the request finished first, then either reports expiry or fails with
                // "AD_LOAD_FAILED_ON_TIME" and the stringified SDK code.
                finished = true;
                if (isExpired()) {
                    handleFailedExpired();
                    return;
                }
                onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(error.getErrorCode()), error.getErrorMsg());
            }

            /**
             * Same order as the other interstitial listener: finished, expiry check, ECPM and loss
             * notice, callback creation, then reportResult or the response callback.
             */
            @Override
            public void onADReceive() {
                finished = true;
                boolean expired = isExpired();
                if (expired) {
                    handleSuccessExpired();
                }
                int ECPMLevel = interstitialAd.getECPM();
                Logger.i(logTag, "requestInteractionExpressAd onADReceive. ECPM: " + ECPMLevel);
                // An ECPM of 0 or less is treated as unpriced. For example, a positive ECPM of 300
                // on an expired load sends a loss notice at 300 with reason 101 mapped for this
                // SDK.
                if (ECPMLevel > 0) {
                    adRequest.getPriceInfo().updateEcpm(ECPMLevel);
                    adInfo.setEcpm(ECPMLevel);
                    if (expired) {
                        Logger.i(logTag, "requestInteractionExpressAd onADReceive." +
                                " sendLossNotification ECPM: " + ECPMLevel);
                        interstitialAd.sendLossNotification(ECPMLevel,
                                LossReasonMapper.map(GDTSDKWrapper.this.getSdkName(),
                                        101), "");
                        EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                new AdLossEvent(adInfo, 101));
                    }
                }

                // The host sees this AdInfoBase, which shares adInfo's params, through getAdInfo
                // and getUUID.
                final AdInfoBase adOwnerInfo = new AdInfoBase();
                adOwnerInfo.setParams(adInfo.getParams());
                interactionExpressAdCallBack = new GDTInteractionExpressAdCallBack() {

                    @Override
                    public AdInfoBase getAdInfo() {
                        return adOwnerInfo;
                    }

                    @Override
                    public String getUUID() {
                        return adOwnerInfo.getUuid();
                    }

                    @Override
                    public void releaseAd() {
                        Logger.i(logTag, "requestInteractionExpressAd releaseAd");
                        // Release is ignored after destruction; otherwise the interstitial ad is
                        // destroyed.
                        if (isDestroyed()) {
                            Logger.i(logTag, "requestInteractionExpressAd releaseAd " +
                                    "isDestroyed ignore");
                            return;
                        }
                        interstitialAd.destroy();
                    }

                    @Override
                    public void renderView() {
                        Logger.i(logTag, "requestInteractionExpressAd render");
                        if (isDestroyed()) {
                            Logger.i(logTag, "requestInteractionExpressAd render " +
                                    "isDestroyed ignore");
                        }
                    }

                    @Override
                    public boolean isAdValidity() {
                        return interstitialAd.isValid();
                    }

                    @Override
                    public boolean showInteractionAd(final Activity activity) {
                        Logger.i(logTag, "requestInteractionExpressAd showInteractionAd");
                        // Returns false only when destroyed. Otherwise it returns true right away
                        // while the actual show is posted to the UI thread, so true does not mean
                        // the ad is already on screen.
                        if (isDestroyed()) {
                            Logger.i(logTag, "requestInteractionExpressAd showInteractionAd " +
                                    "isDestroyed ignore");
                            return false;
                        }
                        // The show event is dispatched before the UI task runs, so it is counted
                        // even if showing later fails.
                        EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context,
                                new AdShowEvent(InteractionExpressListener.this.adInfo));
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                if (isFullScreen) {
                                    interstitialAd.showFullScreenAD(activity);
                                } else {
                                    interstitialAd.show(activity);
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public void sendWinNotification(int winPrice, int secondPrice) {
                        Logger.i(logTag, "requestInteractionExpressAd" +
                                "#sendWinNotification price: " + winPrice +
                                ", secondPrice: " + secondPrice);
                        // Sends the second price when positive, else the winning price, the same
                        // rule as the other callbacks.
                        if (secondPrice > 0) {
                            interstitialAd.sendWinNotification(secondPrice);
                        } else {
                            interstitialAd.sendWinNotification(winPrice);
                        }
                    }

                    @Override
                    public void sendLossNotification(int winPrice,
                                                     int lossReason,
                                                     String adnId) {
                        Logger.i(logTag, "requestInteractionExpressAd" +
                                "#sendLossNotification price: " + winPrice +
                                ", reason: " + lossReason + ", adnId: " + adnId);
                        // Maps the host's loss reason for this SDK and passes the winning network
                        // id through unchanged.
                        interstitialAd.sendLossNotification(winPrice,
                                LossReasonMapper.map(
                                        GDTSDKWrapper.this.getSdkName(),
                                        lossReason), adnId);
                    }

                };
                // The callback is registered and the ad added to the load callback before the
                // result is reported.
                interactionExpressAdCallBack.registerAdInfo(adInfo);
                loadCallback.addAdInfo(adInfo);
                // An expired load goes to reportResult; otherwise success is set and the result is
                // delivered with the weakly held activity.
                if (expired) {
                    reportResult(loadCallback);
                } else {
                    loadCallback.setSuccess(true);
                    callback.onResponse(activityRef.get(), loadCallback.getResult());
                }
            }

            @Override
            public void onADOpened() {
                Logger.i(logTag, "requestInteractionExpressAd onADOpened adInfo: " + adInfo);
            }

            @Override
            public void onADLeftApplication() {
                Logger.i(logTag, "requestInteractionExpressAd onADLeftApplication adInfo: " +
                        adInfo);
            }

            @Override
            public void onADClosed() {
                Logger.i(logTag, "requestInteractionExpressAd onADClosed");
                // The close is posted to the host with the callback created on receive; the ad is
                // destroyed right after posting.
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdClosed(interactionExpressAdCallBack);
                            Logger.i(logTag, "reaper_callback onAdClosed. uuid: " +
                                    adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdClosed. uuid: "
                            + adInfo.getUuid());
                }
                interstitialAd.destroy();
            }

            @Override
            public void onADExposure() {
                Logger.i(logTag, "requestInteractionExpressAd onADExposure");
                // Exposure reaches the host as onAdShow and is always recorded as an AdShowEvent2
                // of type 1.
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdShow(interactionExpressAdCallBack);
                            Logger.i(logTag, "reaper_callback onAdShow. uuid: " +
                                    adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdShow. uuid: "
                            + adInfo.getUuid());
                }

                // 统计曝光
                AdShowEvent2 event = new AdShowEvent2();
                event.adInfo = adInfo;
                event.type = 1;
                event.prepare();

                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);
            }

            @Override
            public void onADClicked() {
                Logger.i(logTag, "requestInteractionExpressAd onAdClicked");
                // Clicks reach the host as onAdClicked and are always recorded as an AdClickEvent
                // of type 1.
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdClicked(interactionExpressAdCallBack);
                            Logger.i(logTag, "reaper_callback onAdClicked. uuid: " +
                                    adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.i(logTag, "listener is null, not reaper_callback onAdClicked. uuid" +
                            ": " + adInfo.getUuid());
                }

                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.type = 1;

                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);
            }

            @Override
            public void onVideoCached() {
                Logger.i(logTag, "requestInteractionExpressAd onVideoCached");
            }

            /**
             * The render-success notice goes through checkRenderSuccess, which retries until the
             * callback exists. The AdRenderEvent is only dispatched if the callback exists at this
             * moment, so an early render reports success to the host but records no render event.
             */
            @Override
            public void onRenderSuccess() {
                Logger.i(logTag, "requestInteractionExpressAd onRenderSuccess");
                checkRenderSuccess();
                if (null == interactionExpressAdCallBack) {
                    return;
                }
                AdRenderEvent event = new AdRenderEvent(
                        interactionExpressAdCallBack.getStartRenderTime(), adInfo);
                event.prepare();
                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);
            }

            @Override
            public void onRenderFail() {
                // A render failure that arrives before onADReceive is dropped without retry.
                // Afterwards it reaches the host with an empty message and code 0, and the event
                // is recorded as failed even when there is no host listener.
                Logger.i(logTag, "requestInteractionExpressAd onRenderFail");
                if (null == interactionExpressAdCallBack) {
                    Logger.i(logTag, "requestInteractionExpressAd onRenderFail " +
                            "interactionExpressAdCallBack is null");
                    return;
                }
                if (null != listener) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onRenderFail(interactionExpressAdCallBack,
                                    "", 0);
                            Logger.i(logTag, "reaper_callback onRenderFail." +
                                    " uuid: " + adInfo.getUuid());
                        }
                    });
                }
                AdRenderEvent event = new AdRenderEvent(
                        interactionExpressAdCallBack.getStartRenderTime(), adInfo);
                event.setFailure("", "");
                EventDispatcher.getInstance().dispatch(GDTSDKWrapper.this.context, event);
            }

            // 回调对象尚未创建时，延迟 100ms 后重试
            private void checkRenderSuccess() {
                // Hands the render success to the callback once onADReceive has created it. Until
                // then it reschedules itself every 100 ms for as long as the callback stays null.
                Logger.i(logTag, "requestInteractionExpressAd checkRenderSuccess");

                if (null != interactionExpressAdCallBack) {
                    interactionExpressAdCallBack.setRenderSuccess(listener);
                } else {
                    Logger.i(logTag, "requestInteractionExpressAd onRenderSuccess " +
                            "interactionExpressAdCallBack is null");
                    DelayedExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkRenderSuccess();
                        }
                    }, 100L);
                }
            }
        }

        /**
         * 加载开屏广告以及处理回调
         * @param activity
         * @param codeId
         * @param policy
         * @param loadCallback
         */
        private void requestSplashAd(final Activity activity, String codeId, SplashPolicy policy,
                                     AdBatchHelper.AdLoadCallback loadCallback) {
            // Test mode swaps in a fixed splash code id.
            if (sTEST_MODE) {
                codeId = "9093517612222759";
            }
            Logger.i(logTag, "requestSplashAd codeId : " + codeId);
            final SplashAdListener listener = policy.getListener();
            final AdInfo2 adInfo = adRequest.createAdInfo();
            final ViewGroup container = policy.getAdContainer();
            // The timeout policy comes from the new AdInfo2 with argument true and is handed to
            // GdtSplashListener together with the container and load callback.
            AdTimeoutPolicy timeoutPolicy = adInfo.getAdTimeoutPolicy(true);
            SplashADListener adListener =
                    new GdtSplashListener(this, listener, adInfo, activity, timeoutPolicy,
                            policy, container, loadCallback);
            // Kept in a field so the SplashAD outlives this call. The inherited timeout is
            // narrowed to int, and fetchAdOnly loads without displaying; showing is left to the
            // listener and container passed above.
            splashAd = new SplashAD(activity, codeId, adListener, (int) timeout);
            splashAd.fetchAdOnly();
        }

        /**
         * 请求激励视频
         * @param activity
         * @param codeId
         * @param policy
         * @param loadCallback
         */
        private void requestRewardVideo(final Activity activity, String codeId,
                                        RewardeVideoPolicy policy,
                                        AdBatchHelper.AdLoadCallback loadCallback) {
            // Test mode swaps in a fixed reward video code id.
            if (sTEST_MODE) {
                codeId = "5040942242835423";
            }

            Logger.i(logTag, "requestRewardVideoAd codeId : " + codeId);
            final RewardedVideoAdListener listener = policy.getListener();
            // 异步请求视频广告
            AdInfo2 adInfo2 = adRequest.createAdInfo();
            // Reward video ads are marked with material type 4 before loading, the same value the
            // pattern mapping gives pattern type 2.
            adInfo2.setMaterialType(4);
            GdtRewardVideoListener adListener = new GdtRewardVideoListener(this, adInfo2, listener,
                    loadCallback, activity);
            // The mute flag is the inverse of the request's volume setting at load time.
            boolean isMute = !adRequest.isVolumeOn();
            Logger.i(logTag, "requestRewardVideoAd volumeOn : " + isMute);
            // Stored in a field so the ad outlives this call; outside code reads it through
            // accessRewardVideoAd.
            rewardVideoAd = new RewardVideoAD(GDTSDKWrapper.this.resolveContext(activity), codeId,
                    adListener, isMute);
            // Server-side verification is optional. When present, the user id and custom data
            // (with macros replaced using the code id and SDK name) are set before loadAD, so they
            // apply to this load.
            ServerVerificationOptions serverOptions = policy.getServerVerificationOptions();
            if (null != serverOptions) {
                String userId = serverOptions.getUserId();
                String customData =
                        serverOptions.getReplaceMacroCustomData(codeId, "guangdiantong");
                Logger.i(logTag, "requestRewardVideoAd set ServerVerificationOptions," +
                        " userId : " + userId + ",customData : " + customData);
                ServerSideVerificationOptions options
                        = new ServerSideVerificationOptions.Builder()
                        .setUserId(userId)
                        .setCustomData(customData)
                        .build();
                rewardVideoAd.setServerSideVerificationOptions(options);
            } else {
                Logger.i(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            // Loading starts only after the listener and any verification options are attached.
            rewardVideoAd.loadAD();
        }

        /**
         * 加载原生广告
         * @param activity 主 activity
         * @param policy 请求策略
         */
        private void requestNativeAd(Activity activity, String codeId, NativePolicy policy,
                                     AdBatchHelper.AdLoadCallback loadCallback) {
            // In test mode the code id can be overridden through a system property, with a fixed
            // fallback.
            if (sTEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.gdt.id_native", "9020995282824131");
            }
            Logger.i(logTag, "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            // The load listener receives this requester, the activity, the policy and the load
            // callback; the ad data arrives there, not in this method.
            final UnifiedAdLoadListener nativeADListener = new UnifiedAdLoadListener(this,
                    activity, policy, loadCallback);
            Context context2 = GDTSDKWrapper.this.resolveContext(activity);
            NativeUnifiedAD ad = new NativeUnifiedAD(context2, codeId, nativeADListener);
            DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            // 根据下载网络策略决定是否使用下载确认弹窗
            String netPolicy = NetworkUtil.getDownloadPolicy(context2, adRequest.getNetworkParam());
            // Same rule as the express feed: only "NOWIFI_ON" and "ON" switch from no confirmation
            // to the SDK's default confirmation dialog.
            if (TextUtils.equals(netPolicy, "NOWIFI_ON") ||
                    TextUtils.equals(netPolicy, "ON")) {
                confirmPolicy = DownAPPConfirmPolicy.Default;
            }
            ad.setDownAPPConfirmPolicy(confirmPolicy);
            // 视频时长限制，最短5秒，最长60秒
            ad.setMinVideoDuration(MIN_VIDEO_DURATION);
            // Video length is bounded by the class constants, 5 to 60 seconds.
            ad.setMaxVideoDuration(MAX_VIDEO_DURATION);
            // Requests as many ads as the request asks for; results go to the
            // UnifiedAdLoadListener.
            ad.loadData(adRequest.getAdCount());
        }

        /**
         * Copies one native ad's data into the AdInfo2, and into appInfo when both it and the
         * SDK's app compliance info are present. It covers duration, texts, ad type, button text,
         * material and images, then app details.
         */
        private void fillNativeAdInfo(NativeUnifiedADData data, AdInfo2 adInfo,
                                      AdAppInfo appInfo) {
            // 视频时长判断
            int videoDuration = data.getVideoDuration() / 1000;
            Logger.i(logTag, "parseNativeAd videoDuration: " + videoDuration);
            // The SDK reports milliseconds and the integer division truncates, so 15999 ms becomes
            // a duration of 15 seconds.
            adInfo.setVideoDuration(videoDuration);

            String title = data.getTitle();
            adInfo.setTitle(title);

            String desc = data.getDesc();
            adInfo.setDesc(desc);

            boolean isAppAd = data.isAppAd();
            Logger.i(logTag, "parseNativeAd isAppAd: " + isAppAd);
            // App ads get ad type 2 and all others get 1. The same flag also decides the fallback
            // button text below.
            if (isAppAd) {
                adInfo.setAdType(2);
            } else {
                adInfo.setAdType(1);
            }

            // button text
            String buttonText = data.getCTAText();
            Logger.i(logTag, "parseNativeAd ctaText: " + buttonText);
            // A fallback is chosen only when the SDK's CTA text is null or empty. For app ads,
            // status 1 gives "启用" (launch), 2 gives "更新" (update), 8 gives "安装" (install), and
            // every other status, such as 4 or 16, gives "下载" (download). Non-app ads get "浏览"
            // (browse).
            if (TextUtils.isEmpty(buttonText)) {
                if (isAppAd) {
                    int appStatus = data.getAppStatus();
                    Logger.i(logTag, "parseNativeAd appStatus: " + appStatus +
                            "，应用状态[ 0:未开始下载；1:已安装；2:需要更新；4:下载中；" +
                            "8:下载完成；16:下载失败；32:下载暂停；64:下载删除]");
                    switch (appStatus) {
                        case 1:
                            buttonText = "启用";
                            break;
                        case 2:
                            buttonText = "更新";
                            break;
                        case 8:
                            buttonText = "安装";
                            break;
                        default:
                            buttonText = "下载";
                            break;
                    }
                } else {
                    buttonText = "浏览";
                }
                Logger.i(logTag, "parseNativeAd buttonText: " + buttonText);
            }
            adInfo.setButtonText(buttonText);

            int patternType = data.getAdPatternType();
            // Pattern 3 stores the image list with material 5, pattern 2 stores no image and gets
            // material 4, and any other pattern stores the single image URL with material 3.
            if (patternType == 3) {
                adInfo.setImageUrls(data.getImgList());
                adInfo.setMaterialType(5);
                for (String imgUrlStr : data.getImgList()) {
                    Logger.i(logTag, imgUrlStr);
                }
            } else if (patternType == 2) {
                adInfo.setMaterialType(4);
            } else {
                adInfo.setImageUrl(data.getImgUrl());
                adInfo.setMaterialType(3);
            }

            // Picture size is set for every pattern, including pattern 2, where no image URL is
            // stored.
            adInfo.setImageSize(data.getPictureWidth(), data.getPictureHeight());

            String iconUrl = data.getIconUrl();
            adInfo.setIconUrl(iconUrl);
            Logger.i(logTag, "parseNativeAd patternType = " + patternType +
                    " , title = " + title +
                    " , desc = " + desc +
                    " , ImgUrl = " + data.getImgUrl() +
                    " , IconUrl = " + iconUrl +
                    " , isAppAd = " + data.isAppAd());

            NativeUnifiedADAppMiitInfo miitInfo = data.getAppMiitInfo();
            // Compliance info is optional. Without it neither the app fields of adInfo nor appInfo
            // are set, and the permissions URL is only ever logged, never stored.
            if (null != miitInfo) {
                String appName = miitInfo.getAppName();
                String authorName = miitInfo.getAuthorName();
                String versionName = miitInfo.getVersionName();
                String permissionsUrl = miitInfo.getPermissionsUrl();
                String privacyAgreement = miitInfo.getPrivacyAgreement();
                adInfo.setAppName(appName);
                adInfo.setAppPrivacyUrl(privacyAgreement);
                adInfo.setAppPublisher(authorName);
                adInfo.setAppVersionName(versionName);
                Logger.i(logTag, "parseNativeAd appMiitInfo " +
                        " AppName = " + appName +
                        " , AuthorName = " + authorName +
                        " , VersionName = " + versionName +
                        " , PermissionsUrl = " + permissionsUrl +
                        " , PrivacyAgreement() = " + privacyAgreement);
                // appInfo is optional; when given, it receives the same app name, publisher,
                // version and privacy URL, plus the ad's description, icon and the package size
                // from the compliance info.
                if (appInfo != null) {
                    appInfo.setAppName(appName);
                    appInfo.setDesc(desc);
                    appInfo.setPublisher(authorName);
                    appInfo.setVersionName(versionName);
                    appInfo.setIconUrl(iconUrl);
                    appInfo.setAppSize(miitInfo.getPackageSizeBytes());
                    appInfo.setPrivacyUrl(privacyAgreement);
                }
            }
        }
    }
}
