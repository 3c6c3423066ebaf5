/*
 * Connects the KsAdSDK to the reaper request pipeline. setExtraParams reads the app id, loads the
 * logo bitmap and initialises the SDK, and createRequester builds one KsAdRequester for each
 * AdRequest. The requester's performRequest parses the numeric position id and calls
 * initialisation again, which is skipped while the app id is unchanged. It then picks a loader
 * from the ad type string and the policy type, first unwrapping a SupperPolicy into the matching
 * concrete policy. Reward video loading, reward interaction, native field mapping and download
 * progress share the outer wrapper's context, logo bitmap, download callback and per-uuid download
 * listener map.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdAppInfo;
import com.norrinix.AdClickEvent;
import com.norrinix.AdDownloadHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.AdLossEvent;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.AdShowEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.AppInstallHelper;
import com.norrinix.DownloadCallback;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.NetworkUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手广告wrapper
 */
public class KSSDKWrapper extends RequestSDKWrapper {
    /**
     * Static, so every wrapper instance shares it. setExtraParams overwrites it with the version
     * the SDK reports, so this literal only holds until the first setExtraParams call.
     */
    public static String sdkVersion = "3.3.21";
    /**
     * Rebuilt in setExtraParams together with sdkVersion, so log lines written before that call
     * carry the literal version.
     */
    public static String logTag = "KSSDKWrapper_" + sdkVersion;

    /**
     * Filled from the "app_id" entry in setExtraParams. initKsAdSdk compares it with the SDK's
     * current app id to decide whether initialisation runs.
     */
    public String appId;
    public String appName;
    /**
     * Static and only ever ORed with Device.isTestMode, so once it becomes true it stays true for
     * every wrapper. While true, the app id, the app name and every request's position id are
     * replaced by fixed values.
     */
    public static boolean testMode = false;

    /**
     * Keys written as Boolean.TRUE into an AdInfo's extras by the download listener, marking that
     * the install or finish callback has fired for that ad.
     */
    public static final String onInstalledEvent = "onInstalled";
    public static final String onDownloadFinishedEvent = "onDownloadFinished";

    /**
     * 下载管理
     */
    public AdDownloadHelper adManager;
    /**
     * 保存每个项的下载监听
     */
    public Map<String, KsAppDownloadListener> downloadListeners = new HashMap<String, KsAppDownloadListener>();

    /**
     * May stay null; every download listener method checks it before forwarding and otherwise only
     * logs.
     */
    public DownloadCallback downloadCallback;

    /**
     * Decoded from a drawable resource in setExtraParams and attached to each native AdInfo in
     * fillNativeAdInfo; it is null before setExtraParams runs.
     */
    public Bitmap ksLogoBitmap;

    /**
     * Only stores the context through the base class; the SDK is not initialised until
     * setExtraParams supplies the app id.
     */
    public KSSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Static bridges from here down give code outside this class access to the private initKsAdSdk
     * and to the wrapper's fields, without going through an instance method.
     */
    public static void accessInitKsAdSdk(KSSDKWrapper wrapper, boolean throwExceptionIfFailed) {
        wrapper.initKsAdSdk(throwExceptionIfFailed);
    }

    public static AdDownloadHelper getAdManager(KSSDKWrapper wrapper) {
        return wrapper.adManager;
    }

    public static DownloadCallback getDownloadCallback(KSSDKWrapper wrapper) {
        return wrapper.downloadCallback;
    }

    public static Map getDownloadListeners(KSSDKWrapper wrapper) {
        return wrapper.downloadListeners;
    }

    public static Bitmap getKsLogoBitmap(KSSDKWrapper wrapper) {
        return wrapper.ksLogoBitmap;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * This name is used by the test-mode lookup in setExtraParams and by LossReasonMapper when
     * loss reasons are reported.
     */
    @Override
    public String getSdkName() {
        return "kuaishou";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Initialises the SDK only when the configured app id differs from the one the SDK already
     * holds, so it can be called before every request at little cost. With throwExceptionIfFailed
     * false, any failure is only logged.
     */
    private void initKsAdSdk(boolean throwExceptionIfFailed) {
        try {
            // For example, if the SDK already holds "123" and appId is "123", the whole block is
            // skipped; TextUtils.equals also treats two nulls as equal, so a null appId with no
            // previous id skips initialisation as well.
            String oldAppID = KsAdSDK.getAppId();
            if (!TextUtils.equals(appId, oldAppID)) {
                KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).appName(appName)
                        .showNotification(NetworkUtil.shouldShowNotification(context)).debug(Logger.DEBUG)
                        .customController(new KsCustomController() {
                            @Override
                            public boolean canReadLocation() {
                                return ReaperCustomController.isCanUseLocation();
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return ReaperCustomController.isCanUsePhoneState();
                            }

                            @Override
                            public String getImei() {
                                return ReaperCustomController.getDevImei();
                            }

                            @Override
                            public boolean canUseOaid() {
                                return ReaperCustomController.isCanUseOaid();
                            }

                            @Override
                            public String getOaid() {
                                return ReaperCustomController.getDevOaid();
                            }

                            @Override
                            public String getAndroidId() {
                                return Device.getAndroidId(context);
                            }

                            @Override
                            public String getMacAddress() {
                                return Device.getMacAddress(context);
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                // MAC address access and network state access are both gated by
                                // the same wifi-state flag.
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canUseNetworkState() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canReadInstalledPackages() {
                                return ReaperCustomController.isCanUseAppList();
                            }

                            @Override
                            public boolean canUseStoragePermission() {
                                return ReaperCustomController.isCanUseWriteExternal();
                            }
                        }).canReadNearbyWifiList(false).build());
                // Personalised recommendation is the inverse of limitPersonalAds. It is only set
                // here during a fresh initialisation; later changes are pushed by
                // onLimitPersonalAdsChanged.
                KsAdSDK.setPersonalRecommend(!limitPersonalAds);
                Logger.d(logTag, "initKsAdSDK. appID: " + appId + ", appName: " + appName
                        + ", oldAppId: " + oldAppID);
            }
        } catch (Throwable e) {
            Logger.d(logTag, "initKsAdSDK error: " + e.getMessage());
            if (throwExceptionIfFailed) {
                throw e;
            }
        }
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public boolean isSplashSupported() {
        return false;
    }

    /**
     * Each AdRequest gets its own inner requester, which reads appId, testMode and the shared
     * download state from this wrapper.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdRequestCallback adRequestCallback) {
        return new KsAdRequester(adRequest, adRequestCallback);
    }

    /**
     * The order matters here: the version and the test flag are resolved first, appId and appName
     * are set (and possibly overridden), and initKsAdSdk runs last because it reads both.
     */
    @Override
    public void setExtraParams(Map<String, Object> params) {
        // This asks the SDK for its version before the SDK is initialised; the static version and
        // log tag change for all instances.
        sdkVersion = KsAdSDK.getSDKVersion();
        logTag = "KSSDKWrapper_" + sdkVersion;

        testMode |= Device.isTestMode(getSdkName());
        Logger.d(logTag, "init. TEST_MODE: " + testMode);
        // Cast directly to String, so a non-String value throws ClassCastException, and a missing
        // key leaves appId null.
        this.appId = (String) params.get("app_id");

        this.appName = AdLogoLayoutFactory.getAppName(context);

        // Test mode replaces both values after they are read, so the "app_id" parameter is
        // ignored.
        if (testMode) {
            appId = "YOUR_TEST_APP_ID";
            appName = "test-android-sdk";
        }

        this.adManager = AdDownloadHelper.getInstance(context);

        // Assumes the resource decodes to a BitmapDrawable; any other drawable type would throw
        // ClassCastException at this cast.
        BitmapDrawable logoDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.reaper_ic_ks_logo);
        this.ksLogoBitmap = logoDrawable.getBitmap();
        Logger.d(logTag, "init. mKsLogoBitmap: " + ksLogoBitmap);
        // Passing true lets an initialisation failure reach the caller of setExtraParams instead
        // of being swallowed as it is on the request path.
        initKsAdSdk(true);
    }

    @Override
    public void onLimitPersonalAdsChanged() {
        // The base class's limitPersonalAds is pushed without re-initialising the
        // SDK.
        KsAdSDK.setPersonalRecommend(!this.limitPersonalAds);
    }

    @Override
    public AdLoadResult createAdResult(int sdkType, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void requestAd(AdInfo2 adInfo, AdResultListener listener) throws Exception {

    }

    @Override
    public void requestAdAsync(AdInfo2 adInfo, AdResultListener listener) throws Exception {
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // Replaces any earlier callback. Download listeners read the field each time they fire, so
        // listeners already bound also switch to the new callback.
        this.downloadCallback = downloadCallback;
    }

    /**
     * Runs one ad request against the SDK. performRequest sets localPositionId first, then one
     * request method builds a KsScene and hands the result to a load listener that reports through
     * the base class callbacks.
     */
    public class KsAdRequester extends AsyncAdRequester {

        /**
         * Exposes the enclosing wrapper as a field so holders of the requester can reach it
         * directly.
         */
        public final KSSDKWrapper wrapper = KSSDKWrapper.this;
        /**
         * Holds 0 until performRequest parses the request's position id. Test mode only changes
         * local copies of it, never this field.
         */
        public long localPositionId = 0;

        public KsAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            super(adRequest, callback);
        }

        /**
         * Static bridges from here down let the separate load listener classes, which receive this
         * requester, call its private binding and mapping helpers.
         */
        public static void accessBindRewardVideoInteraction(KSSDKWrapper.KsAdRequester requester, AdInfo2 adInfo,
                KsRewardVideoAd ad, RewardeVideoPolicy policy) {
            requester.bindRewardVideoInteraction(adInfo, ad, policy);
        }

        public static void accessOnExpressRenderSuccess(KSSDKWrapper.KsAdRequester requester,
                NativeExpressAdCallBack callBack, NativeExpressAdListener listener, AdInfo2 adInfo) {
            requester.onExpressRenderSuccess(callBack, listener, adInfo);
        }

        public static void accessBindFeedAdListener(KSSDKWrapper.KsAdRequester requester, AdInfo2 adInfo,
                KsFeedAd ad, NativeExpressPolicy policy, NativeExpressAdCallBack expressCallback) {
            requester.bindFeedAdListener(adInfo, ad, policy, expressCallback);
        }

        public static void accessFillNativeAdInfo(KSSDKWrapper.KsAdRequester requester, KsNativeAd ad,
                AdInfo2 adInfo, AdAppInfo adAppInfo) {
            requester.fillNativeAdInfo(ad, adInfo, adAppInfo);
        }

        public static View accessGetVideoItemView(KSSDKWrapper.KsAdRequester requester, KsNativeAd ad) {
            return requester.getVideoItemView(ad);
        }

        public static void accessBindDownloadListener(KSSDKWrapper.KsAdRequester requester, AdInfo2 adInfo,
                KsNativeAd ad) {
            requester.bindDownloadListener(adInfo, ad);
        }

        /**
         * Validates the position id, makes sure the SDK is initialised, and then dispatches on the
         * ad type string. For each type, the policy is accepted either directly when its type
         * matches, or through a SupperPolicy (type 6) that must yield the matching concrete
         * policy.
         */
        @Override
        public void performRequest(final Activity activity) {
            AdRequestPolicy policy = adRequest.getPolicy();
            final AdBatchHelper.AdLoadCallback loadCallback = adRequest.getLoadCallback();

            String advType = adRequest.getAdsAdvType();

            Logger.d(logTag, "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = " + advType);

            if (policy.getType() == 6) {
                Logger.d(logTag, "SupperPolicy: " + policy.toString());
            }

            // Long.parseLong rejects null, empty or non-numeric ids with an exception. For
            // example, "123456" gives 123456, while "abc" fails the request with
            // REQUEST_PARAM_INVALID before the SDK is touched.
            String adLocalPositionId = adRequest.getLocalPositionId();
            try {
                this.localPositionId = Long.parseLong(adLocalPositionId);
                Logger.d(logTag, "requestAd. mAdLocalPositionId:" + localPositionId);
            } catch (Exception e) {
                String errorMsg = "parse local position id error. AdLocalPositionId: " + adLocalPositionId;
                onAdRequestFailedCallback(activity, "REQUEST_PARAM_INVALID", "0", errorMsg);
                Logger.e(logTag, errorMsg);
                return;
            }

            // Passing false means a failed initialisation is only logged, and the request still
            // goes on to the load call.
            KSSDKWrapper.this.initKsAdSdk(false);

            // Each case follows the same shape: a direct policy of the expected type is used as it
            // is; a SupperPolicy is asked for that type and, if it yields the right class, is
            // replaced on adRequest; anything else is reported as unsupported.
            switch (advType) {
                case "fullscreen_videoAd":
                    // Full-screen video shares policy type 8, and therefore
                    // InteractionExpressPolicy, with the interaction express case below; only the
                    // loader differs.
                    if (policy.getType() == 8) {
                        requestFullScreenVideo(activity, (InteractionExpressPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            // Replacing the policy on the request makes later reads of
                            // adRequest.getPolicy() see the concrete policy instead of the
                            // SupperPolicy wrapper.
                            adRequest.setPolicy(requestPolicy);
                            requestFullScreenVideo(activity, (InteractionExpressPolicy) requestPolicy, loadCallback);
                        } else {
                            // The instanceof check is also false when getRequestPolicy returns
                            // null, so a SupperPolicy without a type 8 entry ends up here.
                            handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, (InteractionExpressPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestInteractionExpressAd(activity, (InteractionExpressPolicy) requestPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "draw_feed_express":
                    if (policy.getType() == 9) {
                        requestDrawFeedExpressAd(activity, (DrawFeedExpressPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(9);
                        if (requestPolicy instanceof DrawFeedExpressPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestDrawFeedExpressAd(activity, (DrawFeedExpressPolicy) requestPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "video_adv":
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, (RewardeVideoPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestRewardVideoAd(activity, (RewardeVideoPolicy) requestPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // The native_express type maps to the SDK's config feed loader, whereas
                // original_adv further down uses the plain native loader.
                case "native_express":
                    if (policy.getType() == 7) {
                        requestFeedAd(activity, (NativeExpressPolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(7);
                        if (requestPolicy instanceof NativeExpressPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestFeedAd(activity, (NativeExpressPolicy) requestPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // Only the splash path is moved onto the UI thread before loading; every other
                // type calls its loader on the thread performRequest runs on.
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy) policy, loadCallback);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy) requestPolicy, loadCallback);
                                }
                            });
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, (NativePolicy) policy, loadCallback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestNativeAd(activity, (NativePolicy) requestPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    break;

                // An unknown ad type string ends the request as an unsupported source without
                // touching the SDK.
                default:
                    handleUnsupportedSource(activity);
                    break;
            }
        }

        /**
         * Loads a full-screen video ad. The scene asks for adRequest.getAdCount() ads, and success
         * or failure is reported by FullScreenVideoLoadListener with this requester and the
         * policy's listener.
         */
        private void requestFullScreenVideo(final Activity activity, InteractionExpressPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            // In test mode a fixed position id replaces the parsed one for this call only.
            if (testMode) {
                localPositionId = 90009002L;
            }
            Logger.d(logTag, "requestFullScreenVideo. posId:" + localPositionId);
            final InteractionExpressAdListener listener = policy.getListener();
            KsScene scene = new KsScene.Builder(localPositionId).adNum(adRequest.getAdCount()).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenVideoLoadListener(this, activity, listener, loadCallback));
        }

        private void requestInteractionExpressAd(final Activity activity, InteractionExpressPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                localPositionId = 4000000276L;
            }
            Logger.d(logTag, "requestInteractionExpressAd. posId:" + localPositionId);
            final InteractionExpressAdListener listener = policy.getListener();

            KsScene scene = new KsScene.Builder(localPositionId).adNum(adRequest.getAdCount()).build();
            // The interstitial loader is used here, with results delivered through
            // InterstitialLoadListener.
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener(this, activity, listener, loadCallback));
        }

        private void requestDrawFeedExpressAd(Activity activity, DrawFeedExpressPolicy policy, AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                localPositionId = 4000000020L;
            }
            Logger.d(logTag, "requestDrawFeedExpressAd. posId:" + localPositionId);
            final DrawFeedExpressAdListener listener = policy.getListener();
            KsScene scene = new KsScene.Builder(localPositionId).adNum(adRequest.getAdCount()).build();
            // Draw feed results are handled by DrawAdLoadListener, which receives the policy's
            // DrawFeedExpressAdListener.
            KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdLoadListener(this, activity, listener, loadCallback));

        }

        /**
         * Loads a reward video ad. Unlike the other types, the load listener is written inline
         * here: it maps the first returned ad into an AdInfo, applies the bid price, wires the
         * interaction callbacks, and then either answers the request or reports an expired result.
         */
        private void requestRewardVideoAd(final Activity activity, final RewardeVideoPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                localPositionId = 90009001L;
            }
            Logger.d(logTag, "requestRewardVideoAd. posId:" + localPositionId);

            final RewardedVideoAdListener rewardedListener = policy.getListener();

            // The scene is built without adNum, so the SDK's own default count applies to reward
            // video.
            KsScene.Builder builder = new KsScene.Builder(localPositionId);

            // With server verification options, the user id and the custom data (macros replaced
            // using the position id and the SDK name) travel to the SDK under the keys
            // "thirdUserId" and "extraData".
            ServerVerificationOptions options = policy.getServerVerificationOptions();
            if (options != null) {
                String userId = options.getUserId();
                String customData = options.getReplaceMacroCustomData(String.valueOf(localPositionId), "kuaishou");
                Logger.d(logTag, "requestRewardVideoAd set ServerVerificationOptions, userId : " + userId + ",customData : " + customData);
                Map<String, String> extraData = new HashMap<>();
                extraData.put("thirdUserId", userId);
                extraData.put("extraData", customData);
                builder.rewardCallbackExtraData(extraData);
            } else {
                Logger.d(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }

            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                // Stays null until onRewardVideoResult creates it, so any callback that reads it
                // has to allow for the null case.
                public SimpleRewardVideoCallBack rewardCallback;

                // Sets finished before branching. An expired request takes the expired-failure
                // path instead of the normal failure callback.
                @Override
                public void onError(int errCode, String msg) {
                    Logger.d(logTag, "requestRewardVideoAd onError : code = " + errCode + " , msg = " + msg);
                    finished = true;
                    if (isExpired()) {
                        handleFailedExpired();
                    } else {
                        onAdLoadFailedCallback(activity, errCode, msg);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    Logger.d(logTag, "onRewardVideoAdLoad");
                    if (rewardedListener != null) {
                        if (rewardCallback != null) {
                            rewardCallback.setRewardVideoCached(rewardedListener);
                        }
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
                    }
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                    Logger.d(logTag, "requestRewardVideoAd onRewardVideoResult");
                    finished = true;
                    if (list == null || list.isEmpty()) {
                        handleSuccessNoAd(activity);
                        return;
                    }
                    if (list.get(0) != null && list.get(0).isAdEnable()) {
                        final KsRewardVideoAd ad = list.get(0);
                        boolean isExpired = isExpired();
                        // An expired result is still mapped into an AdInfo, so that its price can
                        // be recorded and reported as a loss below.
                        if (isExpired) {
                            handleSuccessExpired();
                        }
                        final AdInfo2 adInfo = adRequest.createAdInfo();

                        // 设置广告类型
                        adInfo.setContentType(4);
                        // 设置竞价ECPM
                        int sdkECPM = ad.getECPM();
                        Logger.d(logTag, "requestRewardVideoAd onRewardVideoResult. ECPM: " + sdkECPM);
                        // A reported ECPM of 0 or less leaves both the price info and the AdInfo
                        // price unchanged. For example, 350 updates both to 350, while 0 keeps
                        // whatever price was already there.
                        if (sdkECPM > 0) {
                            adRequest.getPriceInfo().updateEcpm(sdkECPM);
                            adInfo.setEcpm(sdkECPM);

                            // A priced ad that arrived after expiry is reported to the SDK as
                            // failed to expose, using reason 101 mapped through LossReasonMapper,
                            // and an AdLossEvent with the same reason is dispatched.
                            if (isExpired) {
                                Logger.d(logTag, "requestRewardVideoAd onRewardVideoResult. sendLossNotification ECPM: " + sdkECPM);
                                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                                failedReason.winEcpm = sdkECPM;
                                ad.reportAdExposureFailed(LossReasonMapper.map(KSSDKWrapper.this.getSdkName(), 101), failedReason);
                                EventDispatcher.getInstance().dispatch(context, new AdLossEvent(adInfo, 101));
                            }
                        }
                        // Interaction callbacks are bound before the result is returned, so events
                        // the SDK fires after loading already reach the policy's listener.
                        bindRewardVideoInteraction(adInfo, ad, policy);

                        // The callback object that the pipeline uses to check, show and settle the
                        // bid for this ad. It keeps the loaded ad and adInfo in its closure.
                        rewardCallback = new SimpleRewardVideoCallBack() {
                            @Override
                            public boolean isRewardedVideoAdLoaded() {
                                boolean isLoaded = ad != null;
                                return isLoaded;
                            }

                            @Override
                            public boolean isAdValidity() {
                                return isAdValidity(60);
                            }

                            @Override
                            public boolean isSupportServerSideVerification() {
                                return true;
                            }

                            @Override
                            public void showRewardedVideoAd(final Activity activity) {
                                // Sound follows the request's mute flag, and orientation value 2
                                // selects landscape playback; any other value plays portrait.
                                boolean volumeOn = !adRequest.isMute();
                                Logger.d(logTag, "onRewardVideoResult#showRewardedVideoAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + volumeOn);

                                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                        .showLandscape(policy.getOrientation() == 2)
                                        .videoSoundEnable(volumeOn)
                                        .build();
                                ad.showRewardVideoAd(activity, videoPlayConfig);

                                // The AdShowEvent is dispatched right after the show call returns,
                                // independently of the later onVideoPlayStart event.
                                AdShowEvent event = new AdShowEvent(adInfo);
                                EventDispatcher.getInstance().dispatch(context, event);
                            }

                            @Override
                            public void sendWinNotification(int loseEcpm, int winEcpm) {
                                Logger.d(logTag, "requestRewardVideoAd#sendWinNotification price: " + loseEcpm
                                        + ", secondPrice: " + winEcpm);
                                int bidEcpm = winEcpm > 0 ? winEcpm : loseEcpm;
                                ad.setBidEcpm(bidEcpm);
                            }

                            @Override
                            public void sendLossNotification(int loseEcpm, int reason, String winBidder) {
                                Logger.d(logTag, "requestRewardVideoAd#sendLossNotification price: "
                                        + loseEcpm + ", reason: " + reason + ", adnId: " + winBidder);
                                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                                failedReason.winEcpm = loseEcpm;
                                ad.reportAdExposureFailed(LossReasonMapper.map(KSSDKWrapper.this.getSdkName(), reason), failedReason);
                            }
                        };
                        rewardCallback.registerAdInfo(adInfo);

                        // The AdInfo is added to the batch in both branches. An expired request
                        // goes through reportResult, while a live one is marked successful and
                        // answered through callback.onResponse.
                        loadCallback.addAdInfo(adInfo);
                        if (isExpired) {
                            reportResult(loadCallback);
                        } else {
                            loadCallback.setSuccess(true);
                            callback.onResponse(activity, loadCallback.getResult());
                        }
                    } else {
                        Logger.d(logTag, "requestRewardVideoAd onRewardVideoResult ad invalid");
                        handleSuccessNoAd(activity);
                    }

                }
            });

        }


        /**
         * Loads a splash ad sized to fit the policy's view. performRequest calls it on the UI
         * thread, and KsSplashLoadListener receives the computed size, the policy and its
         * listener.
         */
        public void requestSplashAd(final Activity activity, SplashPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                localPositionId = 4000000042L;
            }
            Logger.d(logTag, "requestSplashAd. posId:" + localPositionId);

            // The splash scene has no ad count; only the position id is set.
            KsScene scene = new KsScene.Builder(localPositionId).build();
            final SplashAdListener listener = policy.getListener();
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            // The view width and height from the policy are turned into the closest supported
            // splash size for this context.
            SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(KSSDKWrapper.this.context, viewWidth, viewHeight);

            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsSplashLoadListener(this, activity, splashAdSize, policy, listener, loadCallback));

        }

        private void requestFeedAd(Activity activity, NativeExpressPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                localPositionId = 4000000005L;
            }
            Logger.d(logTag, "requestFeedAd. posId:" + localPositionId);

            KsScene scene = new KsScene.Builder(localPositionId).adNum(adRequest.getAdCount()).build();
            // Config feed results are bound later through FeedAdLoadListener, which uses
            // bindFeedAdListener and onExpressRenderSuccess through the static bridges.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdLoadListener(this, activity, policy, loadCallback));

        }

        private void requestNativeAd(Activity activity, NativePolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            long localPositionId = this.localPositionId;
            if (testMode) {
                // In test mode the system property debug.reaper.video.type chooses between two
                // fixed position ids; outside test mode the parsed id is used.
                if (Device.getBooleanProperty("debug.reaper.video.type", false)) {
                    localPositionId = 4000000704L;
                } else {
                    localPositionId = 90009004L;
                }
            }
            Logger.d(logTag, "requestNativeAd. posId:" + localPositionId);

            KsScene scene = new KsScene.Builder(localPositionId).adNum(adRequest.getAdCount()).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeAdRequester(this, activity, policy, loadCallback));
        }

        /**
         * Reports a finished express render: the listener hears about it on the UI thread if one
         * is set, and an AdRenderEvent carrying the callback's render start time is dispatched in
         * either case.
         */
        private void onExpressRenderSuccess(final NativeExpressAdCallBack callBack, final NativeExpressAdListener listener, final AdInfo2 adInfo) {
            Logger.d(logTag, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(callBack);
                        Logger.d(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                Logger.d(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
            }
            AdRenderEvent event = new AdRenderEvent(callBack.getStartRenderTime(), adInfo);
            event.prepare();
            EventDispatcher.getInstance().dispatch(context, event);
        }

        private void bindFeedAdListener(final AdInfo2 adInfo, KsFeedAd ad, final NativeExpressPolicy policy, NativeExpressAdCallBack expressCallback) {
            final NativeExpressAdListener listener = policy.getListener();
            // FeedAdInteractionListener receives the policy's listener (which may be null)
            // together with the express callback for this ad.
            ad.setAdInteractionListener(new FeedAdInteractionListener(this, adInfo, listener, expressCallback));
        }

        /**
         * Forwards the SDK's reward video events to the policy's listener, always posting onto the
         * UI thread and logging instead when there is no listener. Clicks and play starts also
         * dispatch tracking events whether or not a listener exists.
         */
        private void bindRewardVideoInteraction(final AdInfo2 adInfo, final KsRewardVideoAd ad, RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.d(logTag, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                Logger.d(logTag, "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }

                    // The click event is dispatched even when no listener is set; its type is
                    // fixed to 1.
                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);
                }

                @Override
                public void onPageDismiss() {
                    Logger.d(logTag, "requestRewardVideoAd onPageDismiss");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                Logger.d(logTag, "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    Logger.d(logTag, "onVideoPlayError " + i + "," + i1);
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                Logger.d(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.d(logTag, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                Logger.d(logTag, "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.d(logTag, "requestRewardVideoAd onVideoPlayStart");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                Logger.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }

                    AdShowEvent2 showEventInfo2 = new AdShowEvent2();
                    showEventInfo2.adInfo = adInfo;
                    showEventInfo2.type = 1;
                    showEventInfo2.prepare();
                    EventDispatcher.getInstance().dispatch(context, showEventInfo2);
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    Logger.d(logTag, "requestRewardVideoAd onVideoSkipToEnd");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {

                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                Logger.d(logTag, "reaper_callback onVideoSkipToEnd/onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onVideoSkipToEnd/onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onRewardVerify() {
                    Logger.d(logTag, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {

                            @Override
                            public void run() {
                                // The SDK's reward verification is always passed on as verified,
                                // with amount 0 and an empty name.
                                listener.onRewardVerify(true, 0, "");
                                Logger.d(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    Logger.d(logTag, "requestRewardVideoAd onExtraRewardVerify extraRewardType: " + i);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    Logger.d(logTag, "requestRewardVideoAd onRewardStepVerify taskType: " + rewardTaskTypeName(i) + ", currentTaskStatus: " + rewardTaskTypeName(i1));
                }

                // Turns task type codes 0, 1 and 2 into readable names for the log; any other
                // value shows as "Unknown".
                private String rewardTaskTypeName(int type) {
                    if (type == 2) {
                        return "RewardTaskType.USE_APP";
                    } else if (type == 1) {
                        return "RewardTaskType.LOOK_LANDING_PAGE";
                    } else if (type == 0) {
                        return "RewardTaskType.LOOK_VIDEO";
                    } else {
                        return "Unknown";
                    }
                }
            });
        }

        /**
         * Copies a native ad's text, images, logo and icon into adInfo. When adAppInfo is given
         * and the interaction type is 1, the app details are copied into it as well.
         */
        private void fillNativeAdInfo(KsNativeAd ad, AdInfo2 adInfo, AdAppInfo adAppInfo) {
            String desc = ad.getAdDescription();
            Logger.d(logTag, "parseNativeAd desc: " + desc);
            // The ad description is used for both the title and the description.
            adInfo.setTitle(desc);
            adInfo.setDesc(desc);

            String adSourceLogoUrl = ad.getAdSourceLogoUrl(0);
            Logger.d(logTag, "parseNativeAd adSourceLogoUrl: " + adSourceLogoUrl);
            String originName = ad.getActionDescription();
            Logger.d(logTag, "parseNativeAd actionDescription: " + originName);
            Logger.d(logTag, "parseNativeAd getPermissionInfo: " + ad.getPermissionInfo());
            Logger.d(logTag, "parseNativeAd getPermissionInfoUrl: " + ad.getPermissionInfoUrl());
            Logger.d(logTag, "parseNativeAd getAppPrivacyUrl: " + ad.getAppPrivacyUrl());
            adInfo.setButtonText(originName);
            // Every native ad gets the same bundled logo bitmap, plus the SDK's source logo URL.
            adInfo.setAdLogo(ksLogoBitmap);
            adInfo.setAdLogoUrl(adSourceLogoUrl);
            List<String> imageList;
            List<KsImage> ksImageList = ad.getImageList();
            if (ksImageList != null && !ksImageList.isEmpty()) {
                int size = ksImageList.size();
                Logger.d(logTag, "parseNativeAd imageUrlListSize: " + size);
                // A single image is used only if it is non-null and valid. With several images,
                // every non-null URL is kept regardless of validity, and the size left behind is
                // the last one set; for three images, that is the third image's size.
                if (size == 1) {
                    KsImage image = ksImageList.get(0);
                    if (image != null && image.isValid()) {
                        adInfo.setImageUrl(image.getImageUrl());
                        adInfo.setImageSize(image.getWidth(), image.getHeight());
                    }
                } else {
                    imageList = new ArrayList<>();
                    for (int index = 0; index < size; index++) {
                        KsImage image = ksImageList.get(index);
                        if (image != null) {
                            imageList.add(image.getImageUrl());
                            adInfo.setImageSize(image.getWidth(), image.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageList);
                }
            }
            // The content type is set from the material type before the app icon and the action
            // type are filled.
            fillMaterialType(ad, adInfo);
            adInfo.setIconUrl(ad.getAppIconUrl());
            // Interaction type 1 sets action type 2 and is the only case where app name,
            // publisher, version, size and privacy URL are copied.
            if (1 == ad.getInteractionType()) {
                adInfo.setActionType(2);
                if (adAppInfo != null) {
                    adAppInfo.setAppName(ad.getAppName());
                    adAppInfo.setDesc(desc);
                    adAppInfo.setPublisher(ad.getCorporationName());
                    adAppInfo.setVersionName(ad.getAppVersion());
                    adAppInfo.setIconUrl(ad.getAppIconUrl());
                    adAppInfo.setAppSize(ad.getAppPackageSize());
                    adAppInfo.setPrivacyUrl(ad.getAppPrivacyUrl());
                }
            }
        }

        /**
         * Maps the material type to a content type: video (1) becomes 4, a single image (2)
         * becomes 3, and a group of images (3) becomes 5. Unknown (0) and any other value leave
         * the content type unchanged.
         */
        private void fillMaterialType(KsNativeAd ad, AdInfo2 adInfo) {
            int imageMode = ad.getMaterialType();
            Logger.d(logTag, "parseNativeAd imageMode: " + imageMode + ", UNKNOWN = 0,VIDEO = 1,SINGLE_IMG = 2,GROUP_IMG = 3");
            switch (imageMode) {
                case 1:
                    adInfo.setContentType(4);
                    break;
                case 2:
                    adInfo.setContentType(3);
                    break;

                case 3:
                    adInfo.setContentType(5);
                    break;

                default:
                    break;
            }
        }

        /**
         * Builds the video view for a native ad. The play listener only logs each playback stage,
         * and the view is created from the wrapper's context rather than an activity.
         */
        private View getVideoItemView(KsNativeAd ad) {
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayComplete() {
                    Logger.d(logTag, "getVideoItemView onVideoPlayComplete");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    Logger.d(logTag, "getVideoItemView onVideoPlayError:" + what + "," + extra);
                }

                @Override
                public void onVideoPlayPause() {
                    Logger.d(logTag, "getVideoItemView onVideoPlayPause");
                }

                @Override
                public void onVideoPlayReady() {
                    Logger.d(logTag, "getVideoItemView onVideoPlayReady");
                }

                @Override
                public void onVideoPlayResume() {
                    Logger.d(logTag, "getVideoItemView onVideoPlayResume");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.d(logTag, "getVideoItemView onVideoPlayStart");
                }
            });
            // The video starts muted, with dataFlowAutoStart enabled in the SDK play config.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(true)
                    .build();
            return ad.getVideoView(KSSDKWrapper.this.context, videoPlayConfig);
        }

        /**
         * Creates a download listener for one native ad, stores it under the ad's uuid and
         * attaches it to the ad. The listener forwards progress, finish and install to
         * downloadCallback; the entry is removed on failure or install.
         */
        private void bindDownloadListener(final AdInfo2 adInfo, KsNativeAd ad) {
            KsAppDownloadListener listener = new KsAppDownloadListener() {
                // isStart becomes true with the first progress update and is cleared by a finish
                // that gets reported, so only a download seen starting produces a finish callback.
                public boolean isStart = false;
                // isStartForInstall is set by progress and cleared by the first install report, so
                // only an install that follows progress seen by this listener reaches onInstalled.
                public boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    Logger.d(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadStarted() {
                    Logger.d(logTag, "bindDownloadListener onDownloadStarted");
                }

                @Override
                public void onDownloadFailed() {
                    Logger.d(logTag, "bindDownloadListener onDownloadFailed");
                    if (downloadCallback != null) {
                        adManager.showStatus(context.getString(R.string.reaper_download_status_failed));
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), null);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onProgressUpdate(int progress) {
                    Logger.d(logTag, "bindDownloadListener onDownloadActive, isStart: " + isStart + ", progress: " + progress);
                    if (!isStart) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        this.isStart = true;
                    }
                    if (!isStartForInstall) {
                        this.isStartForInstall = true;
                    }
                    if (progress > 0) {
                        Logger.d(logTag, "bindDownloadListener onDownloadActive, progress: " + progress);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, progress);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFinished() {
                    // The finished flag is written into adInfo before the isStart check, so it is
                    // recorded even when the callback is skipped.
                    adInfo.putExtra(onDownloadFinishedEvent, Boolean.TRUE);
                    // A finish without any progress seen by this listener returns early, with no
                    // status text and no install step.
                    if (!isStart) {
                        Logger.d(logTag, "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                        return;
                    }
                    Logger.d(logTag, "bindDownloadListener onDownloadFinished");
                    isStart = false;
                    // The uuid is passed as both arguments to onDownloadFinished.
                    String adId = adInfo.getUuid();
                    if (downloadCallback != null) {
                        adManager.showStatus(context.getString(R.string.reaper_download_status_complete));
                        downloadCallback.onDownloadFinished(adId, adId);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }
                    AppInstallHelper.install(context, null);
                }

                @Override
                public void onInstalled() {
                    Logger.d(logTag, "bindDownloadListener onInstalled, appName");
                    adInfo.putExtra(onInstalledEvent, Boolean.TRUE);
                    if (downloadCallback != null) {
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            this.isStartForInstall = false;
                        } else {
                            Logger.d(logTag, "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall);
                        }
                    } else {
                        Logger.e(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    // Installation ends this listener's life in the map, the same as a failed
                    // download.
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            // A second bind for the same uuid replaces the stored listener in the map.
            downloadListeners.put(adInfo.getUuid(), listener);
            ad.setDownloadListener(listener);
        }

    }
}
