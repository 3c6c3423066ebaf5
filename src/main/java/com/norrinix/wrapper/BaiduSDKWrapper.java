/*
 * Adapts the Baidu ads SDK to the host ad-loading framework. setExtraParams initialises the SDK
 * with the app id and passes consent flags to it, and createRequester makes one BaiduAdRequester
 * per AdRequest. The requester's performRequest picks a path from the request's ad-source string
 * and the policy type code, unwrapping a type-6 SupperPolicy into the matching concrete policy
 * first. It then builds the SDK ad object together with a listener. The listeners turn SDK
 * callbacks into UI-thread calls on the host listener plus dispatched show, click and loss events.
 * On load they record the eCPM, set the inherited finished flag, and either report a late result
 * or hand the result to the host bidding flow. When TEST_MODE is on, fixed ids replace the app id
 * and every placement id.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norrinix.AdBatchHelper;
import com.norrinix.NetworkUtil;
import com.norrinix.AdRequestCallback;
import com.norrinix.DownloadCallback;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.Logger;
import com.norrinix.AdResultListener;
import com.norrinix.EventDispatcher;
import com.norrinix.ThreadUtils;
import com.norrinix.AdAppInfo;
import com.norrinix.LossReasonMapper;
import com.norrinix.AdRequest;
import com.norrinix.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Keeps SDK-wide state in static fields, so all instances share the version, tag and test flag.
 * setExtraParams must run before any request, because it is the only place the SDK config is built
 * and initialised.
 */
public class BaiduSDKWrapper extends RequestSDKWrapper {

    public static String sdkVersion = "9.141";
    /**
     * Built once from the default version above, then rebuilt by setExtraParams from the version
     * the SDK reports. A String copied from sTag before initialisation keeps the old text, while
     * getTag always returns the current value.
     */
    public static String sTag = "BaiduSDKWrapper_" + sdkVersion;

    public String appId;
    /**
     * Only ever ORed with Device.isTestMode in setExtraParams, so once it becomes true it stays
     * true for the life of the process. While it is true, setExtraParams and every request method
     * swap in their own fixed test ids.
     */
    public static boolean TEST_MODE = false;

    /**
     * Set through setDownloadCallback and read by package code through the static
     * getDownloadCallback. It stays null until the host supplies one.
     */
    public DownloadCallback mDownloadCallback;


    public BaiduSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Returns the current tag, which changes once setExtraParams has read the SDK version. Callers
     * should not cache the result across initialisation.
     */
    public static String getTag() {
        return sTag;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "baidu_sdk";
    }

    /**
     * Each call builds a new inner requester bound to this wrapper. It therefore uses this
     * wrapper's context, and reads the static TEST_MODE, when it builds SDK ad objects.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdRequestCallback callback) {
        return new BaiduAdRequester(adRequest, callback);
    }

    @Override
    public void requestAd(AdInfo2 adInfo, AdResultListener listener) throws Exception {

    }

    @Override
    public void requestAdAsync(AdInfo2 adInfo, AdResultListener listener) throws Exception {

    }

    @Override
    public AdLoadResult createAdResult(int adType, AdInfo2 adInfo) throws Exception {
        return null;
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
     * Pushes the inherited limitPersonalAds flag to the SDK whenever it changes. setPermissions
     * pushes the same flag at initialisation, so the SDK sees the current value either way.
     */
    @Override
    public void onLimitPersonalAdsChanged() {
        MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
    }

    /**
     * Static accessor for mDownloadCallback that takes the wrapper explicitly. It returns null if
     * no callback has been set.
     */
    static DownloadCallback getDownloadCallback(BaiduSDKWrapper wrapper) {
        return wrapper.mDownloadCallback;
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        mDownloadCallback = downloadCallback;
    }

    /**
     * 下载类广告的应用信息是否齐全
     */
    public boolean hasCompleteAppInfo(NativeResponse response) {
        // Returns true only when version, publisher, permission link and privacy link are all
        // non-empty. TextUtils.isEmpty treats null and "" alike, so one missing field of either
        // kind gives false. The response must be non-null.
        return !TextUtils.isEmpty(response.getAppVersion()) && !TextUtils.isEmpty(response.getPublisher())
                && !TextUtils.isEmpty(response.getAppPermissionLink())
                && !TextUtils.isEmpty(response.getAppPrivacyLink());
    }

    @Override
    public void setExtraParams(Map<String, Object> extraParams) {
        // Refreshes the version and the tag before the first log line, so the init message and
        // every later log carry the version the SDK reports instead of the default.
        sdkVersion = com.baidu.mobads.sdk.api.AdSettings.getSDKVersion();
        sTag = "BaiduSDKWrapper_" + sdkVersion;
        // The OR keeps test mode on if it was already set. Device.isTestMode can turn it on but
        // never off.
        TEST_MODE |= Device.isTestMode(getSdkName());
        // extraParams must be non-null. If "app_id" is absent, appId becomes null, and if the
        // value is not a String the cast throws ClassCastException before the SDK is initialised.
        appId = (String) extraParams.get("app_id");
        if (TEST_MODE) {
            //测试id
            appId = "your_baidu_app_id";
        }
        Logger.d(sTag, "init. TEST_MODE: " + TEST_MODE + " , appId = "
                + appId + " ," + context.getClass());
        // The SDK config is built from the wrapper's context, not from an Activity, so
        // initialisation does not hold any screen.
        com.baidu.mobads.sdk.api.BDAdConfig bdAdConfig = new com.baidu.mobads.sdk.api
                .BDAdConfig.Builder().setAppsid(appId).build(context);
        bdAdConfig.init();

        // Consent flags are applied after bdAdConfig.init(), so they are set on an SDK that has
        // already been initialised.
        setPermissions();
    }

    /**
     * Reads each consent flag from ReaperCustomController and forwards it to
     * MobadsPermissionSettings, together with limitPersonalAds. Everything sits inside one try
     * block, so if any read or setter throws, the setters after it are skipped and the error is
     * only logged.
     */
    private void setPermissions() {
        try {
            boolean canUsePhoneState = ReaperCustomController.isCanUsePhoneState();
            boolean canUseLocation = ReaperCustomController.isCanUseLocation();
            boolean canUseWriteExternal = ReaperCustomController.isCanUseWriteExternal();
            boolean canUseAppList = ReaperCustomController.isCanUseAppList();
            boolean canUseOaid = ReaperCustomController.isCanUseOaid();
            boolean canUseAndroidId = ReaperCustomController.isCanUseAndroidId();
            boolean canUseWifiState = ReaperCustomController.isCanUseWifiState();

            MobadsPermissionSettings.setPermissionReadDeviceID(canUsePhoneState);
            MobadsPermissionSettings.setPermissionAppList(canUseAppList);
            MobadsPermissionSettings.setPermissionLocation(canUseLocation);
            MobadsPermissionSettings.setPermissionStorage(canUseWriteExternal);
            MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
            MobadsPermissionSettings.setPermissionOAID(canUseOaid);
            Logger.d(sTag, "Set permission. canUsePhoneState: " + canUsePhoneState
                    + ", canUseAppList: " + canUseAppList
                    + ", canUseLocation: " + canUseLocation
                    + ", canUseWriteExternal: " + canUseWriteExternal
                    + ", canUseOaid: " + canUseOaid);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, such as a missing SDK class, so
            // setExtraParams still returns normally after a failure here.
            e.printStackTrace();
            Logger.e(sTag, "Set permission error. exception: " + e.getMessage());
        }
    }

    /**
     * Serves a single AdRequest. It relies on the inherited adRequest, callback, timeout and
     * finished fields, and on the inherited helpers that report unsupported input, failure and
     * results that arrive after the request has expired. The inner listener classes share the
     * finished flag and isExpired with it.
     */
    public class BaiduAdRequester extends AsyncAdRequester {
        /**
         * Exposes the enclosing wrapper, so code holding only the requester can reach the
         * wrapper's context and state.
         */
        public final BaiduSDKWrapper wrapper = BaiduSDKWrapper.this;

        /**
         * Static entry point that forwards to the private parseNativeAd. It lets code outside this
         * class fill an AdInfo2, and optionally an AdAppInfo, from a native response.
         */
        public static void dispatchNativeParse(BaiduAdRequester requester, NativeResponse nativeResponse, AdInfo2 adInfo, AdAppInfo adAppInfo) {
            requester.parseNativeAd(nativeResponse, adInfo, adAppInfo);
        }

        /**
         * Holds the reward video ad from the latest requestRewardVideoAd call. Each request
         * replaces it, and it stays null until the first reward request.
         */
        public RewardVideoAd rewardVideoAd = null;

        public BaiduAdRequester(AdRequest request, AdRequestCallback callback) {
            super(request, callback);
        }

        @Override
        public void performRequest(final Activity activity) {
            // The policy must be non-null, since getTypeName is called on it right away. advType
            // must also be non-null, because a switch on a null String throws
            // NullPointerException.
            AdRequestPolicy policy = adRequest.getPolicy();

            AdBatchHelper.AdLoadCallback callback = adRequest.getLoadCallback();
            String advType = adRequest.getAdsAdvType();
            Logger.d(sTag, "The AdRequestPolicy type is "
                    + policy.getTypeName() + ", adsAdvType = " + advType);
            // The type codes used below are 5 for reward video, 3 for native, 2 for splash, 8 for
            // interaction express and 6 for a SupperPolicy that wraps several policies. For
            // example, "original_adv" with a type-6 policy calls getRequestPolicy(3). A
            // NativePolicy result goes to requestNativeAd, and anything else is reported as
            // unsupported "POLICY_NATIVE".
            switch (advType) {
                case "video_adv":
                    // The cast relies on type code 5 always belonging to a RewardeVideoPolicy. A
                    // mismatched pair would throw ClassCastException here instead of reaching
                    // handleUnsupportedPolicy.
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity,
                                adRequest.getCodeId(), (RewardeVideoPolicy) policy, callback);
                        return;
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy)
                                .getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            // Replaces the wrapper policy on the request with the concrete one.
                            // Any later code that calls adRequest.getPolicy() then sees the
                            // unwrapped RewardeVideoPolicy, not the SupperPolicy.
                            adRequest.setPolicy(requestPolicy);
                            requestRewardVideoAd(activity, adRequest.getCodeId(),
                                    (RewardeVideoPolicy) requestPolicy, callback);
                            return;
                        }
                        handleUnsupportedPolicyName(activity, "POLICY_REWARD_VIDEO");
                        return;
                    }
                    handleUnsupportedPolicy(activity, policy);
                    return;
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity,
                                adRequest.getCodeId(), (NativePolicy) policy, callback);
                        return;
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy)
                                .getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestNativeAd(activity, adRequest.getCodeId(),
                                    (NativePolicy) requestPolicy, callback);
                            return;
                        }
                        handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                        return;
                    }
                    handleUnsupportedPolicy(activity, policy);
                    return;
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        requestSplashAd(activity,
                                adRequest.getCodeId(), (SplashPolicy) policy, callback);
                        return;
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy)
                                .getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            // Only the splash path unwrapped from a SupperPolicy is posted to the
                            // UI thread. A direct type-2 policy calls requestSplashAd on the
                            // current thread, so that path depends on the caller's thread.
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    dispatchSplashRequest(BaiduAdRequester.this,
                                            activity, adRequest.getCodeId(),
                                            (SplashPolicy) requestPolicy, callback);
                                }
                            });
                            return;
                        }
                        handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                        return;
                    }
                    handleUnsupportedPolicy(activity, policy);
                    return;
                case "fullscreen_videoAd":
                    // Only the full-screen path rejects a null activity up front, because
                    // FullScreenVideoAd is constructed with the activity itself. The other paths
                    // pass the activity on without checking it.
                    if (activity == null) {
                        handleActivityReleased(null);
                        return;
                    }
                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity,
                                adRequest.getCodeId(), (InteractionExpressPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy)
                                .getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestFullScreenVideoAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) requestPolicy, callback);
                        } else {
                            handleUnsupportedPolicyName(activity,
                                    "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    return;
                // The source string is matched exactly as written. A host value that differs in
                // any character falls through to handleUnsupportedSource.
                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity,
                                adRequest.getCodeId(), (InteractionExpressPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy)
                                .getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestInteractionExpressAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) requestPolicy, callback);
                        } else {
                            handleUnsupportedPolicyName(activity,
                                    "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, policy);
                    }
                    return;
                // Any advType not listed above, including the empty string, is reported through
                // handleUnsupportedSource, and no SDK object is created.
                default:
                    handleUnsupportedSource(activity);
            }
        }

        /**
         * Static bridge used from the anonymous UiTask in performRequest to reach the private
         * requestSplashAd with an explicit requester.
         */
        public static void dispatchSplashRequest(BaiduAdRequester requester,
                                                 Activity activity,
                                                 String posId,
                                                 SplashPolicy policy,
                                                 AdBatchHelper.AdLoadCallback callback) {
            requester.requestSplashAd(activity, posId, policy, callback);
        }

        private void requestRewardVideoAd(Activity activity,
                                          String posId, RewardeVideoPolicy policy,
                                          AdBatchHelper.AdLoadCallback callback) {
            if (TEST_MODE) {
                //测试id
                posId = "5925490";
            }
            Logger.d(sTag, "requestRewardVideoAd codeId : " + posId);

            RewardedVideoAdListener listener = policy.getListener();
            // Each request builds its own AdInfo2, and this one is tagged with material type 4.
            // The listener then reports on this object.
            AdInfo2 adInfo = adRequest.createAdInfo();
            adInfo.setMaterialType(4);

            // The listener gets the host listener, adInfo, batch callback and activity. The SDK
            // calls it for every load and playback event of this ad.
            RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoListener(
                    BaiduAdRequester.this, listener, adInfo, callback, activity);
            // The ad is built with the wrapper's context, not the activity. The new instance
            // replaces any earlier rewardVideoAd before load is called.
            rewardVideoAd = new RewardVideoAd(BaiduSDKWrapper.this.context, posId, rewardVideoAdListener, false);
            String netType = NetworkUtil.getDownloadPolicy(BaiduSDKWrapper.this.context, adRequest.getNetworkParam());
            // "NOWIFI_ON" or "ON" selects confirm policy 1, and every other value, including null,
            // selects 3. TextUtils.equals is null-safe. For example, netType "OFF" gives 3.
            int downloadAppConfirmPolicy = (TextUtils.equals(netType, "NOWIFI_ON")
                    || TextUtils.equals(netType, "ON"))
                    ? 1
                    : 3;
            rewardVideoAd.setDownloadAppConfirmPolicy(downloadAppConfirmPolicy);
            // Loading is asynchronous, and the result arrives only through rewardVideoAdListener.
            rewardVideoAd.load();
        }

        private void requestSplashAd(final Activity activity,
                                     String posId,
                                     final SplashPolicy policy,
                                     final AdBatchHelper.AdLoadCallback callback) {
            Logger.d(sTag, "requestSplashAd "
                    + Thread.currentThread().getName());
            // The handler's callbacks and the SplashAdCallBack built on load all share this single
            // AdInfo2, so eCPM and uuid stay consistent across them.
            final AdInfo2 adInfo = adRequest.createAdInfo();
            // The handler has to exist before the SplashAd, because the SDK constructor takes it
            // as its listener. The ad is attached afterwards with setSplashAd.
            BaiduSplashHandler splashHandler = new BaiduSplashHandler();
            splashHandler.setListener(policy.getListener())
                    .setCallback(callback)
                    .setAdInfo(adInfo)
                    .setActivityRef(new WeakReference<>(activity))
                    .setPolicy(policy);
            if (TEST_MODE) {
                //测试id
                posId = "2058622";
            }
            Logger.d(sTag, "requestSplashAd codeId : " + posId);
            RequestParameters.Builder builder = new RequestParameters.Builder();
            // The request timeout is the inherited timeout value, sent as a string extra. The
            // dialog-frame flag comes from NetworkUtil for this request's network parameters.
            builder.addExtra("fetchAd", "true");
            builder.addExtra("timeout", String.valueOf(timeout));
            builder.addExtra("use_dialog_frame",
                    String.valueOf(NetworkUtil.isUseDialogFrame(BaiduSDKWrapper.this.context, adRequest.getNetworkParam())));

            SplashAd splashAd =
                    new SplashAd(activity, posId, builder.build(), splashHandler);

            // Must run before load(), because onADLoaded and the show and bidding callbacks all
            // dereference splashAd.
            splashHandler.setSplashAd(splashAd);
            splashAd.load();
        }

        private void requestNativeAd(final Activity activity,
                                     String posId, NativePolicy policy,
                                     final AdBatchHelper.AdLoadCallback callback) {
            if (TEST_MODE) {
                //测试id
                posId = "2058628";
            }
            Logger.d(sTag, "requestNativeAd codeId : " + posId);
            NativeAdListener listener = policy.getListener();

            RequestParameters.Builder builder = new RequestParameters.Builder();
            // A new manager is built for every request, using the wrapper's context and empty
            // request parameters. The activity reaches only the feed listener.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(BaiduSDKWrapper.this.context, posId);
            mBaiduNativeManager.loadFeedAd(builder.build(),
                    new BaiduFeedAdListener(this, activity, listener, callback));
        }

        /**
         * Copies display fields from a native response into adInfo. Download ads also get app
         * details, and adType 2 is set on them. A single main image gives material type 3 with its
         * size, and otherwise the multi-picture list is stored with material type 5.
         */
        private void parseNativeAd(NativeResponse nativeResponse, AdInfo2 adInfo,
                                   AdAppInfo adAppInfo) {
            String title = nativeResponse.getTitle();
            String desc = nativeResponse.getDesc();
            String iconUrl = nativeResponse.getIconUrl();

            adInfo.setTitle(title);
            adInfo.setDesc(desc);
            adInfo.setIconUrl(iconUrl);
            adInfo.setAdLogoUrl(nativeResponse.getAdLogoUrl());
            // Falls back to the other logo when the ad logo is null or empty. For example, an
            // empty getAdLogoUrl() leaves adInfo with getBaiduLogoUrl().
            if (TextUtils.isEmpty(nativeResponse.getAdLogoUrl())) {
                adInfo.setAdLogoUrl(nativeResponse.getBaiduLogoUrl());
            }
            // The app name, package, size, publisher, version and links are read only for ads that
            // need an app download. Other ads leave those adInfo fields untouched.
            if (nativeResponse.isNeedDownloadApp()) {
                String appName = nativeResponse.getBrandName();
                adInfo.setAppName(appName);
                adInfo.setAppPackage(nativeResponse.getAppPackage());
                long appSize = nativeResponse.getAppSize();
                adInfo.setAppSize(appSize);
                adInfo.setAppName(appName);
                adInfo.setAdType(2);
                String publisher = nativeResponse.getPublisher();
                String appVersion = nativeResponse.getAppVersion();
                //App隐私条款地址
                String appPrivacyLink = nativeResponse.getAppPrivacyLink();
                //App权限地址
                String appPermissionLink = nativeResponse.getAppPermissionLink();

                // adAppInfo is optional. When it is null, only adInfo is filled. The permission
                // link is logged but not stored in either object.
                if (adAppInfo != null) {
                    adAppInfo.setAppName(appName);
                    adAppInfo.setPublisher(publisher);
                    adAppInfo.setDesc(desc);
                    adAppInfo.setIconUrl(iconUrl);
                    adAppInfo.setVersionName(appVersion);
                    adAppInfo.setPrivacyUrl(appPrivacyLink);
                    adAppInfo.setAppSize(appSize);
                }

                Logger.d(sTag, "parseNativeAd Publisher = " + publisher
                        + " , AppVersion = " + appVersion
                        + " , AppPermissionLink = " + appPermissionLink
                        + " , AppPrivacyLink = " + appPrivacyLink);
            }
            // A non-empty main image wins. The else branch stores getMultiPicUrls() as it is and
            // sets type 5 even if that list is empty.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                adInfo.setImageUrl(nativeResponse.getImageUrl());
                adInfo.setImageSize(nativeResponse.getMainPicWidth(),
                        nativeResponse.getMainPicHeight());
                adInfo.setMaterialType(3);
            } else {
                adInfo.setImageUrls(nativeResponse.getMultiPicUrls());
                adInfo.setMaterialType(5);
            }
            Logger.d(sTag, "parseNativeAd title = "
                    + title + " , desc = " + desc + " , ImgUrl = "
                    + nativeResponse.getImageUrl() + " , IconUrl = "
                    + iconUrl + " , adLogo = " + nativeResponse.getAdLogoUrl());
        }

        /**
         * 全屏视频广告请求
         */
        private void requestFullScreenVideoAd(final Activity activity,
                                              String posId, InteractionExpressPolicy policy,
                                              final AdBatchHelper.AdLoadCallback callback) {
            if (TEST_MODE) {
                //测试id
                posId = "7339862";
            }
            Logger.d(sTag, "requestFullScreenVideoAd. posId:" + posId);

            // The AdInfo2 is created before the handler, so the handler and the
            // FullScreenVideoCallback it builds later both refer to the same object.
            AdInfo2 adInfo = adRequest.createAdInfo();
            InteractionExpressAdListener listener = policy.getListener();

            // Same order as splash: the handler is built first because the SDK constructor takes
            // it as its listener. It gets the ad through setFullScreenAd before load, since
            // onAdLoaded reads eCPM from it.
            BaiduFullScreenVideoHandler fullScreenVideoHandler =
                    new BaiduFullScreenVideoHandler(listener, adInfo, callback, activity);

            FullScreenVideoAd fullScreenAd =
                    new FullScreenVideoAd(activity, posId, fullScreenVideoHandler);
            fullScreenVideoHandler.setFullScreenAd(fullScreenAd);

            fullScreenAd.load();
        }

        private void requestInteractionExpressAd(Activity activity,
                                                 String posId, InteractionExpressPolicy policy,
                                                 final AdBatchHelper.AdLoadCallback callback) {
            if (TEST_MODE) {
                //测试id
                posId = "2403633";
            }
            Logger.d(sTag, "requestInteractionExpressAd. posId:" + posId);
            AdInfo2 adInfo = adRequest.createAdInfo();
            InteractionExpressAdListener listener = policy.getListener();

            // Built with the wrapper's context. The activity is passed only to the listener, which
            // also receives the ad instance, so that its callbacks can act on this ad.
            ExpressInterstitialAd mBaiduExpressAd = new ExpressInterstitialAd(BaiduSDKWrapper.this.context, posId);
            //注册广告监听类
            mBaiduExpressAd.setLoadListener(
                    new BaiduInterstitialListener(BaiduAdRequester.this, mBaiduExpressAd, adInfo,
                            listener, callback, activity));

            // Dialog framing is always on for this ad type, whatever the network parameters are,
            // unlike splash, where NetworkUtil decides.
            mBaiduExpressAd.setDialogFrame(true);
            //开始请求广告
            mBaiduExpressAd.load();
        }

        /**
         * SDK listener for one splash request. requestSplashAd fills its fields through the
         * chained setters. Besides forwarding events, it decides on load whether the result is
         * late or goes to bidding, and it gives the host a SplashAdCallBack to show or settle the
         * bid.
         */
        public class BaiduSplashHandler implements SplashInteractionListener {
            public SplashAdListener listener;
            public AdBatchHelper.AdLoadCallback callback;
            public AdInfo2 adInfo;
            public WeakReference<Activity> activityRef;
            public SplashAd splashAd;
            public SplashPolicy policy;
            /**
             * Set to true only by showSplashAd. onAdFailed reads it to decide whether the host
             * must be told the splash was dismissed.
             */
            public boolean splashShown = false;

            public BaiduSplashHandler setListener(SplashAdListener listener) {
                this.listener = listener;
                return this;
            }

            public BaiduSplashHandler setCallback(AdBatchHelper.AdLoadCallback callback) {
                this.callback = callback;
                return this;
            }

            public BaiduSplashHandler setAdInfo(AdInfo2 adInfo) {
                this.adInfo = adInfo;
                return this;
            }

            public BaiduSplashHandler setActivityRef(WeakReference<Activity> activity) {
                this.activityRef = activity;
                return this;
            }

            public BaiduSplashHandler setSplashAd(SplashAd splashAd) {
                this.splashAd = splashAd;
                return this;
            }

            public BaiduSplashHandler setPolicy(SplashPolicy policy) {
                this.policy = policy;
                return this;
            }


            /**
             * The host listener runs on the UI thread when it is present. The click event is
             * dispatched in either case, so event tracking does not depend on a listener.
             */
            @Override
            public void onAdClick() {
                Logger.d(sTag, "onADClicked. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdClick();
                            Logger.d(sTag, "reaper_callback "
                                    + "onSplashAdClick. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "listener is null, not "
                            + "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                }

                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.type = 1;
                EventDispatcher.getInstance().dispatch(BaiduSDKWrapper.this.context, event);
            }

            /**
             * 广告展示
             */
            @Override
            public void onAdPresent() {
                Logger.d(sTag, "onADPresent. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdShow();
                            Logger.d(sTag, "reaper_callback "
                                    + "onSplashAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "listener is null, not "
                            + "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                }
                AdShowEvent2 event = new AdShowEvent2();
                event.adInfo = adInfo;
                event.type = 1;
                event.prepare();

                EventDispatcher.getInstance().dispatch(BaiduSDKWrapper.this.context, event);
                EventDispatcher.getInstance().dispatch(BaiduSDKWrapper.this.context, new AdShowEvent(adInfo));
            }

            /**
             * 广告加载完毕的回调
             * 此时可以调用 splashAd.getECPMLevel() 来获取ECPM
             */
            @Override
            public void onADLoaded() {
                // The eCPM level arrives as a string. A non-empty value is parsed and stored in
                // both the request price info and adInfo, so "350" gives ecpm 350. A non-numeric
                // value would throw NumberFormatException here.
                String ecpmLevel = splashAd.getECPMLevel();
                Logger.d(sTag, "requestSplashAd "
                        + "onADLoaded ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    Integer ecpmValue = Integer.valueOf(ecpmLevel);
                    adRequest.getPriceInfo().updateEcpm(ecpmValue.intValue());
                    adInfo.setEcpm(ecpmValue.intValue());
                }
                // finished must be set before isExpired is asked. The result is stored once, so
                // the loss report and the final report branch both use the same answer.
                finished = true;
                boolean isExpired = isExpired();
                if (isExpired) {
                    handleSuccessExpired();

                    // A late bid that carried a positive bid price is reported to the SDK as lost,
                    // with reason 101 mapped for this SDK name. A matching AdLossEvent is also
                    // dispatched.
                    if (adRequest.getPriceInfo().isBidding()
                            && adInfo.getBidPrice() > 0) {
                        Logger.d(sTag, "requestSplashAd "
                                + "onAdLoaded biddingFail ECPMLevel: " + ecpmLevel);
                        splashAd.biddingFail(
                                String.valueOf(
                                        LossReasonMapper.map(
                                                BaiduSDKWrapper.this.getSdkName(), 101)));
                        EventDispatcher.getInstance().dispatch(
                                BaiduSDKWrapper.this.context,
                                new AdLossEvent(adInfo, 101));
                    }
                }

                // The host hears onSplashAdPresent as soon as the ad has loaded, before anything
                // is displayed. The actual display is signalled later through onAdPresent and
                // onSplashAdShow.
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdPresent();
                            Logger.d(sTag, "reaper_callback "
                                    + "onSplashAdPresent. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "listener is null, not "
                            + "reaper_callback onSplashAdPresent. uuid: " + adInfo.getUuid());
                }
                // The host bidding flow uses this object to settle the auction and to display the
                // ad. registerAdInfo attaches it to adInfo, so the host finds it through the same
                // AdInfo2 it receives in the result.
                SplashAdCallBack splashAdCallBack = new SplashAdCallBack() {
                    @Override
                    public void sendLossNotification(final int winPrice, final int reason,
                                                     String adnId) {
                        Logger.d(sTag, "requestSplashAd"
                                + "#sendLossNotification price: " + winPrice + ", reason: "
                                + reason + ", adnId: " + adnId);
                        // The host's loss reason code is mapped for this SDK before being sent.
                        // The win price and adnId are only logged.
                        splashAd.biddingFail(
                                String.valueOf(
                                        LossReasonMapper.map(
                                                BaiduSDKWrapper.this.getSdkName(), reason)));
                    }

                    @Override
                    public void sendWinNotification(int winPrice, int secondPrice) {
                        Logger.d(sTag, "requestSplashAd"
                                + "#sendWinNotification price: " + winPrice + ", secondPrice: "
                                + secondPrice);
                        // A second price of zero or less is sent as an empty string. For example,
                        // 120 gives "120" and 0 gives "".
                        String secondPriceString = "";
                        if (secondPrice > 0) {
                            secondPriceString = String.valueOf(secondPrice);
                        }
                        splashAd.biddingSuccess(secondPriceString);
                    }

                    @Override
                    public boolean isAdValidity() {
                        // The ad counts as valid exactly when the SDK says it is ready to show.
                        return splashAd.isReady();
                    }

                    @Override
                    public void showSplashAd() {
                        Logger.d(sTag, "requestSplashAd"
                                + "#showSplashAd. uuid: " + adInfo.getUuid());
                        // The flag is set before the show is posted. If the SDK fails after this
                        // point, onAdFailed then sends a dismiss to the host.
                        splashShown = true;
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                // The container is read from the policy at the moment the UI task
                                // runs, so the host must have set it by then.
                                splashAd.show(policy.getAdContainer());
                            }
                        });
                        EventDispatcher.getInstance()
                                .dispatch(BaiduSDKWrapper.this.context, new AdShowEvent(adInfo));
                    }
                };
                splashAdCallBack.registerAdInfo(adInfo);

                // adInfo is added to the batch callback before either report path, so both the
                // late report and the bidding response include it.
                callback.addAdInfo(adInfo);
                // A late result goes through reportResult. Otherwise bidding is turned on and the
                // request callback receives the batch result, with activityRef.get() possibly
                // null.
                if (isExpired) {
                    reportResult(callback);
                } else {
                    callback.setBidding(true);
                    BaiduAdRequester.this.callback
                            .onResponse(activityRef.get(), callback.getResult());
                }

            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onAdDismissed() {
                // Only forwards the dismiss to the host listener on the UI thread. No event is
                // dispatched and no request state changes.
                Logger.d(sTag, "requestSplashAd "
                        + "onAdDismissed");
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdDismiss();
                            Logger.d(sTag, "requestSplashAd "
                                    + "onSplashAdDismiss. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "requestSplashAd "
                            + "listener is null,uuid: " + adInfo.getUuid());
                }

            }

            /**
             * 广告失败 带错误信息
             */
            @Override
            public void onAdFailed(String s) {
                // The failure also marks the request finished. A splash that has already been
                // shown gets a dismiss, so the host can leave the splash screen. A late failure
                // goes to handleFailedExpired, and any other failure is reported with code -1 and
                // the SDK message.
                finished = true;
                Logger.d(sTag, "onNoAD has response " + finished);
                if (splashShown) {
                    Logger.d(sTag, "mSplashAdLoaded bt onNoAD");
                    notifySplashDismiss(listener, adInfo);
                }
                if (isExpired()) {
                    handleFailedExpired();
                    return;
                }
                Logger.d(sTag, "onAdFailed. uuid: " + adInfo.getUuid() + ", errorCode:" + 0
                        + ", errorMsg:" + s);

                onAdLoadFailedCallback(activityRef.get(), -1, s);
            }

            /**
             * 广告点击以后会进入详情页，关闭详情页的回调。
             */
            @Override
            public void onLpClosed() {
                Logger.d(sTag, "requestSplashAd "
                        + "onLpClosed");
            }

            @Override
            public void onAdCacheSuccess() {
                Logger.d(sTag, "onAdCacheSuccess. uuid: " + adInfo.getUuid());
            }

            @Override
            public void onAdCacheFailed() {
                Logger.d(sTag, "onAdCacheFailed. uuid: " + adInfo.getUuid());
            }

            /**
             * The listener and adInfo are taken as parameters and null-checked, so this is safe to
             * call with either one missing. The dismiss call always runs on the UI thread.
             */
            private void notifySplashDismiss(final SplashAdListener listener,
                                             final AdInfo2 adInfo) {
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdDismiss();
                            if (adInfo != null) {
                                Logger.d(sTag, "reaper_callback onSplashAdDismiss. uuid: "
                                        + adInfo.getUuid());
                            }
                        }
                    });
                } else {
                    if (adInfo != null) {
                        Logger.d(sTag, "listener is null, not "
                                + "reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                    }
                }
            }
        }

        /**
         * SDK listener for one full-screen video request. It forwards display and click events to
         * the host listener and dispatches tracking events. On load it records eCPM, settles late
         * bids and builds the callback object that the host listener methods receive.
         */
        public class BaiduFullScreenVideoHandler implements FullScreenVideoAd.FullScreenVideoAdListener {
            public final BaiduAdRequester adRequester = BaiduAdRequester.this;
            public boolean videoDownloadFailed = false;
            public boolean videoDownloadOk = true;
            public int playCount = 0;
            public final int timeout = 30;

            public InteractionExpressAdListener listener;
            public AdInfo2 adInfo;
            public AdBatchHelper.AdLoadCallback callback;
            /**
             * Stays null until onAdLoaded creates it. Host listener calls that happen before a
             * load therefore receive null.
             */
            public InteractionExpressAdCallBack callBack;
            public WeakReference<Activity> activityRef;
            public FullScreenVideoAd fullScreenAd;

            public BaiduFullScreenVideoHandler(InteractionExpressAdListener listener, AdInfo2 adInfo,
                                               AdBatchHelper.AdLoadCallback callback,
                                               Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.callback = callback;
                this.activityRef = new WeakReference<>(activity);
            }

            public void setFullScreenAd(FullScreenVideoAd fullScreenAd) {
                this.fullScreenAd = fullScreenAd;
            }

            @Override
            public void onAdSkip(float playScale) {
                Logger.d(sTag, "requestFullScreenVideoAd#onAdSkip playScale: "
                        + playScale + ", Title: " + adInfo.getTitle());
            }

            @Override
            public void onAdClose(float v) {
                Logger.d(sTag, "requestFullScreenVideoAd#onAdClose playScale: "
                        + v + ", Title: " + adInfo.getTitle());
                if (adInfo != null) {
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClosed(callBack);
                                Logger.d(sTag, "reaper_callback onAdClosed. uuid: "
                                        + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(sTag, "listener is null, not "
                                + "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                    }
                }
            }

            @Override
            public void onAdShow() {
                // Without adInfo, neither the host listener nor the show event is notified.
                if (adInfo == null) {
                    return;
                }

                Logger.d(sTag, "requestFullScreenVideoAd#onAdShow Title: "
                        + adInfo.getTitle());
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdShow(callBack);
                            Logger.d(sTag, "reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "listener is null, not "
                            + "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                AdShowEvent2 event = new AdShowEvent2();
                event.adInfo = adInfo;
                event.type = 1;
                event.prepare();
                // Only a prepared AdShowEvent2 is dispatched here, unlike the splash handler,
                // which also dispatches AdShowEvent.
                EventDispatcher.getInstance().dispatch(BaiduSDKWrapper.this.context, event);
            }

            // 广告被点击时触发
            @Override
            public void onAdClick() {
                if (adInfo == null) {
                    return;
                }

                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#onAdClicked Title: " + adInfo.getTitle());

                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdClicked(callBack);
                            Logger.d(sTag, "reaper_callback onAdClicked. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                } else {
                    Logger.d(sTag, "listener is null, not "
                            + "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.type = 1;
                // The click event is dispatched whether or not a host listener is set, with the
                // same type 1 as the splash click.
                EventDispatcher.getInstance().dispatch(BaiduSDKWrapper.this.context, event);
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#onVideoDownloadSuccess Title: " + adInfo.getTitle());
                // Download outcomes are recorded as flags. Neither one changes the load flow in
                // this handler.
                videoDownloadOk = true;
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#onVideoDownloadFailed Title: " + adInfo.getTitle());
                videoDownloadFailed = true;
            }

            @Override
            public void playCompletion() {
                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#playCompletion Title: " + adInfo.getTitle());
            }

            @Override
            public void onAdFailed(String message) {
                // The SDK failure gives only a message, so a fixed code of 0 is logged and sent as
                // "0".
                int errorCode = 0;
                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#onAdFailed. code: " + errorCode + ", msg: " + message);
                finished = true;
                // A failure that arrives after the request has expired is handed to
                // handleFailedExpired, and the normal failure report is skipped.
                if (isExpired()) {
                    handleFailedExpired();
                    return;
                }

                onAdRequestFailedCallback(activityRef.get(),
                        "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), message);
            }

            @Override
            public void onAdLoaded() {
                // Same eCPM handling as splash: a non-empty level such as "350" is parsed and
                // stored in both the price info and adInfo.
                String ecpmLevel = fullScreenAd.getECPMLevel();
                Logger.d(sTag, "requestFullScreenVideoAd"
                        + "#onAdLoaded. ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    Integer ecpmValue = Integer.valueOf(ecpmLevel);
                    adRequest.getPriceInfo().updateEcpm(ecpmValue.intValue());
                    adInfo.setEcpm(ecpmValue.intValue());
                }
                finished = true;
                boolean isExpired = isExpired();
                if (isExpired) {
                    handleSuccessExpired();

                    // A late result with a positive bid price is marked as lost to the SDK with
                    // mapped reason 101, and an AdLossEvent is dispatched.
                    if (adRequest.getPriceInfo().isBidding()
                            && adInfo.getBidPrice() > 0) {
                        Logger.d(sTag, "requestFullScreenVideoAd"
                                + "#onAdLoaded biddingFail ECPMLevel: " + ecpmLevel);
                        fullScreenAd.biddingFail(
                                String.valueOf(
                                        LossReasonMapper.map(
                                                BaiduSDKWrapper.this.getSdkName(), 101)));
                        EventDispatcher.getInstance().dispatch(
                                BaiduSDKWrapper.this.context,
                                new AdLossEvent(adInfo, 101));
                    }
                }

                // Built only after load, wrapping this handler, and attached to adInfo. Later host
                // listener calls receive this instance.
                callBack = new FullScreenVideoCallback(this);
                callBack.registerAdInfo(adInfo);

                callback.addAdInfo(adInfo);
                // The same reporting split as splash: late results go to reportResult, and on-time
                // results turn on bidding and go to the request callback.
                if (isExpired) {
                    reportResult(callback);
                } else {
                    callback.setBidding(true);
                    BaiduAdRequester.this.callback
                            .onResponse(activityRef.get(), callback.getResult());
                }
            }
        }

    }

}
