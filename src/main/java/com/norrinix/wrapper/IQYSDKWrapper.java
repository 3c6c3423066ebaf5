/*
 * Adapts the QySdk ad client to the host's RequestSDKWrapper contract. setExtraParams starts SDK
 * init on the UI thread, and its success callback stores adClient and then sets the volatile
 * initialized flag. createRequester returns one AdRequester2 per request. Its performRequest waits
 * up to 3 seconds for that flag, then picks a banner, splash, reward video or native load from the
 * ads type and the policy type. Load callbacks build an AdInfo2, add it to the request's
 * AdLoadCallback and answer or report it. Later SDK events go to host listeners on the UI thread
 * and to EventDispatcher, and native download progress goes to the shared DownloadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.AdShowEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.AppInstallHelper;
import com.norrinix.DelayedExecutor;
import com.norrinix.DownloadCallback;
import com.norrinix.ErrorCodeMapper;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ScreenUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyAppDownloadListener;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyImage;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AQY SDK的封装。
 *
 */
public class IQYSDKWrapper extends RequestSDKWrapper {

    /**
     * Starts as a built-in default and is replaced in setExtraParams by the value read from the
     * SDK class, or by "unKnown" if that read fails. getSdkVersion returns it, and performRequest
     * gates native ads on it.
     */
    public static String sdkVersion = "1.4.01";
    /**
     * Only ever ORed with Device.isTestMode, so once set it stays true for the life of the
     * process. When true, init uses a fixed app id and name, every request uses a fixed code ID,
     * and the SDK config is built with debug on.
     */
    public static boolean TEST_MODE = false;
    /**
     * Keys for Boolean extras that the download listener writes into an AdInfo2 and that
     * checkNeedUnlockKeyguard reads back from it.
     */
    public static final String KEY_ON_INSTALLED = "onInstalled";
    public static final String KEY_ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    public String appId;
    public String appName;
    /**
     * Volatile because the SDK init callback sets it on the UI thread while waitForSdkInit polls
     * it from the request thread. setExtraParams clears it again before each init.
     */
    public volatile boolean initialized;
    /**
     * Stays null until an init succeeds. If it is still null after the wait, performRequest treats
     * the request as an unsupported source rather than calling the SDK.
     */
    public QyClient adClient;
    /**
     * May be null. Each download callback reads it at the moment of the event, so a callback set
     * later still receives the events that follow.
     */
    public DownloadCallback downloadCallback;
    /**
     * Holds one download listener per ad uuid, from bindDownloadListener until that download fails
     * or the app is installed.
     */
    public Map<String, IQyAppDownloadListener> downloadListeners = new HashMap<>();

    /**
     * Built once at class load from the default version and rebuilt in setExtraParams after the
     * real version is read, so log lines written before that carry the default.
     */
    public static String logTag = "IQYSDKWrapper_" + sdkVersion;

    /**
     * Returns the plain class name, not logTag with its version suffix. The nested listener
     * classes log under this tag.
     */
    static String getLogTag() {
        return IQYSDKWrapper.class.getSimpleName();
    }

    public IQYSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * Reads the version first so the rebuilt logTag is in place before the first log line. props
     * must map "app_id" to a String, since the value is cast, and a null props map throws. Init
     * runs asynchronously on the UI thread, so this method returns before the SDK is ready and
     * requests rely on waitForSdkInit. On an init failure or exception only a log line is written:
     * initialized stays false and adClient keeps its earlier value, which is null if no init ever
     * succeeded.
     */
    @Override
    public void setExtraParams(Map<String, Object> props) {
        sdkVersion = readSdkVersion();
        logTag = "IQYSDKWrapper_" + sdkVersion;
        TEST_MODE |= Device.isTestMode(getSdkName());
        Logger.d(logTag, "init. TEST_MODE: " + TEST_MODE);

        appId = (String) props.get("app_id");
        appName = AdLogoLayoutFactory.getAppName(context);

        if (TEST_MODE) {
            appId = "1631902583015428";
            appName = "联盟SDK DEMO";
        }

        // Cleared before the init is posted, so a request made during a re-init waits for the new
        // callback instead of using the earlier state.
        initialized = false;

        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                Logger.d(logTag, "initIQYAdSDK. appID: " + appId + ", appName: " + appName);
                try {
                    // In success, adClient is assigned before the volatile write of initialized,
                    // so any thread that sees initialized true also sees the client.
                    QySdk.init(context, buildSdkConfig(), new QySdk.InitCallBack() {
                        @Override
                        public void success() {
                            adClient = QySdk.getAdClient();
                            initialized = true;
                        }

                        @Override
                        public void fail(int i, String s) {
                            Logger.e(logTag, "initIQYAdSDK fail. code: " + i + ", message: " + s);
                        }
                    });
                } catch (Throwable t) {
                    Logger.d(logTag, "initIQYAdSDK error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Builds the SDK config from appId and appName, which setExtraParams must already have set.
     * The QyCustomMade hooks answer the SDK's device-data questions from the host's
     * ReaperCustomController switches, so each kind of identifier the SDK may read follows the
     * host's own permission setting.
     */
    private QySdkConfig buildSdkConfig() {
        QySdkConfig config = QySdkConfig.newAdConfig()
                .appId(appId).appName(appName)
                .qyCustomMade(new QyCustomMade() {

                    @Override
                    public String getOaid() {
                        // The host-provided OAID wins. TextUtils.isEmpty is true for both null and
                        // an empty value, and in either case the device's own OAID is used.
                        String oaid = ReaperCustomController.getDevOaid();
                        if (TextUtils.isEmpty(oaid)) {
                            return Device.getOaid();
                        }
                        return oaid;
                    }

                    @Override
                    public boolean alist() {
                        return ReaperCustomController.isCanUseAppList();
                    }

                    @Override
                    public String getDevImei() {
                        return "DevImei";
                    }

                    @Override
                    public String getDevMac() {
                        return "DevMac";
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        return ReaperCustomController.isCanUseAndroidId();
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    // MAC address and Wi-Fi SSID share one switch, the Wi-Fi state permission,
                    // while IMEI follows the phone state permission.
                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                })
                .debug(TEST_MODE).build();

        return config;
    }

    /**
     * Reads the static SDK_VERSION field of QySdk by reflection; the argument to Field.get is
     * ignored for a static field. Any throwable along the way gives "unKnown": a missing field,
     * denied access, or a non-String value failing the cast. isVersionAtLeast then rejects
     * "unKnown".
     */
    public static String readSdkVersion() {
        String version;
        try {
            Field field = QySdk.class.getDeclaredField("SDK_VERSION");
            version = (String) field.get(QySdk.class);
        } catch (Throwable t) {
            t.printStackTrace();
            version = "unKnown";
        }
        return version;
    }

    /**
     * Splits both strings on dots, trims and parses each part as an int, and treats missing
     * trailing parts as 0. The first differing part decides, and equal versions count as at least.
     * Example: "1.4" against "1.4.01" compares [1,4,0] with [1,4,1], so 0 < 1 gives false. A
     * non-numeric part or a null version throws a RuntimeException, which is caught and yields
     * false.
     */
    private static boolean isVersionAtLeast(String version, String min) {
        try {
            String[] a = version.split("\\.");
            String[] b = min.split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x > y;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String getSdkName() {
        return "iqy_ad_sdk";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public boolean isSplashSupported() {
        return false;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    @Override
    public void requestAd(AdInfo2 adInfo, AdResultListener listener) throws Exception {

    }

    @Override
    public void requestAdAsync(AdInfo2 adInfo, AdResultListener listener) throws Exception {

    }

    @Override
    public AdLoadResult createAdResult(int type, AdInfo2 adInfo) throws Exception {
        return null;
    }

    /**
     * A new requester per request, so posId and timeoutMs are per request, while adClient,
     * TEST_MODE and downloadListeners are shared through the wrapper.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest request, AdRequestCallback callback) {
        return new AdRequester2(request, callback);
    }

    @Override
    public void onLimitPersonalAdsChanged() {

    }

    /**
     * Carries one AdRequest from the SDK-ready check to the SDK load call and on to the result
     * callbacks. Its inner listener classes reach the request's state through the requester
     * reference they are given.
     */
    public class AdRequester2 extends AsyncAdRequester {
        public final IQYSDKWrapper wrapper = IQYSDKWrapper.this;

        /**
         * Static forwarders to the private instance methods of the given requester. They add no
         * behaviour of their own.
         */
        public static View inflateNativeAdView(AdRequester2 requester, Context context, IQyNativeAd iQyNativeAd, NativePolicy policy, AdInfo2 adInfo,
                                               NativeViewBinder binder, SimpleNativeAdCallBack callBack, NativeAdRenderListener listener) {
            return requester.inflateNativeAdView(context, iQyNativeAd, policy, adInfo, binder, callBack, listener);
        }

        public static void fillNativeAdInfo(AdRequester2 requester, int nType, IQyNativeAd iQyNativeAd, AdInfo2 nativeAdInfo) {
            requester.fillNativeAdInfo(nType, iQyNativeAd, nativeAdInfo);
        }

        /**
         * Set from the request's code ID at the start of performRequest. Banner, splash and reward
         * video requests start from it, and only TEST_MODE replaces it with a fixed ID.
         */
        public String posId;
        public long timeoutMs;

        public AdRequester2(AdRequest adRequest, AdRequestCallback callback) {
            super(adRequest, callback);
            // Kept as a long. The splash paths cast it to int when passing it to the SDK.
            timeoutMs = adRequest.getTimeout();
        }

        /**
         * Blocks the calling thread, polling every 50 ms up to 60 times, so the total wait is at
         * most 60 × 50 = 3000 ms. An interrupt ends only the current sleep, and the step still
         * counts. Thread.sleep clears the interrupt flag when it throws, so the interrupt is not
         * kept. Reaching 60 only logs, and the caller then decides from adClient.
         */
        private void waitForSdkInit() {
            if (!initialized) {
                Logger.d(logTag, "WAIT ttsdk init...");
                int waitedTime = 0;
                // 最多等待3秒
                while (!initialized && waitedTime != 60) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    waitedTime++;
                }
                if (waitedTime == 60) {
                    Logger.e(logTag, "has wait 3s, error maybe happen when init");
                }
            }
        }

        /**
         * Dispatches on the ads type, then on the policy type code: 4 banner, 2 splash, 5 reward
         * video, 3 native, and 6 a SupperPolicy from which getRequestPolicy takes the concrete
         * policy for that code. Example: "video_adv" with a type-6 policy asks for code 5. If that
         * yields a RewardeVideoPolicy, it replaces the request's policy and the reward video path
         * runs; otherwise the request fails as unsupported. An unlisted ads type goes to
         * handleUnsupportedSource, and a null one throws from the string switch.
         */
        @Override
        public void performRequest(final Activity activity) {
            waitForSdkInit();
            if (adClient == null) {
                Logger.e(logTag, "performRequest: sdk not initialized");
                handleUnsupportedSource(activity);
                return;
            }
            AdRequestPolicy requestPolicy = adRequest.getPolicy();
            final AdBatchHelper.AdLoadCallback loadCallback = adRequest.getLoadCallback();
            String adsAdvType = adRequest.getAdsAdvType();
            Logger.d(logTag, "The AdRequestPolicy type is " + requestPolicy.getTypeName()
                    + ", adsAdvType = " + adsAdvType);

            if (requestPolicy.getType() == 6) {
                Logger.d(logTag, "SupperPolicy: " + requestPolicy.toString());
            }
            posId = adRequest.getCodeId();

            switch (adsAdvType) {
                case "banner_adv":
                    if (requestPolicy.getType() == 4) {
                        requestExpressBannerAd(activity, adRequest.getCodeId(),
                                (BannerPolicy) requestPolicy, loadCallback);
                    } else if (requestPolicy.getType() == 6) {
                        AdRequestPolicy realPolicy = ((SupperPolicy) requestPolicy)
                                .getRequestPolicy(4);
                        if (realPolicy instanceof BannerPolicy) {
                            // The request's policy is replaced with the unwrapped one, so later
                            // code reading adRequest.getPolicy sees the concrete banner policy.
                            adRequest.setPolicy(realPolicy);
                            requestExpressBannerAd(activity, adRequest.getCodeId(),
                                    (BannerPolicy) realPolicy, loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_BANNER");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, requestPolicy);
                    }
                    break;
                case "openapp_adv":
                    if (requestPolicy.getType() == 2) {
                        // Only the splash load is posted to the UI thread. Banner, reward video
                        // and native loads start on the thread that called performRequest.
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy) requestPolicy, loadCallback);
                            }
                        });
                    } else if (requestPolicy.getType() == 6) {
                        AdRequestPolicy realPolicy = ((SupperPolicy) requestPolicy)
                                .getRequestPolicy(2);
                        if (realPolicy instanceof SplashPolicy) {
                            adRequest.setPolicy(realPolicy);
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy) realPolicy,
                                            loadCallback);
                                }
                            });
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, requestPolicy);
                    }
                    break;
                case "video_adv":
                    if (requestPolicy.getType() == 5) {
                        requestRewardVideoAd(activity,
                                (RewardeVideoPolicy) requestPolicy, loadCallback);
                    } else if (requestPolicy.getType() == 6) {
                        AdRequestPolicy realPolicy = ((SupperPolicy) requestPolicy)
                                .getRequestPolicy(5);
                        if (realPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setPolicy(realPolicy);
                            requestRewardVideoAd(activity, (RewardeVideoPolicy) realPolicy,
                                    loadCallback);
                        } else {
                            handleUnsupportedPolicyName(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        handleUnsupportedPolicy(activity, requestPolicy);
                    }
                    break;
                // All three native types share one path. The native subtype is chosen later from
                // adsAdvType in requestNativePolicyAd.
                case "native_banner":
                case "native_splash":
                case "native_stream":
                    // Versions are compared numerically, component by component. "1.4.02" and
                    // "1.10.0" pass. The fallback "unKnown" from readSdkVersion does not pass.
                    if (isVersionAtLeast(getSdkVersion(), "1.4.01")) {
                        requestNativeByType(activity, requestPolicy, loadCallback, adsAdvType);
                    } else {
                        handleUnsupportedPolicy(activity, requestPolicy);
                    }
                    break;
                default:
                    handleUnsupportedSource(activity);
            }
        }

        /**
         * 请求Banner广告。
         */
        private void requestExpressBannerAd(Activity activity, String posId,
                                            final BannerPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            // The posId parameter shadows the field of the same name; the caller passes the
            // request's code ID. The slot asks for the title-inside banner style with negative
            // feedback support. A new IQYNative is created per request, and BannerAdLoadListener
            // handles the load result, building the AdInfo2 and the render callback.
            String codeId = posId;
            if (TEST_MODE) {
                codeId = "1681389110933892";
            }
            Logger.d(logTag, "requestExpressBannerAd codeId : " + codeId);

            final BannerAdListener listener = policy.getListener();

            QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot()
                    .codeId(codeId)
                    .bannerStyle(QyBannerStyle.QYBANNER_TITLEIN)
                    .supportNegativeFeedback(true)
                    .build();

            IQYNative iqyNative = adClient.createAdNative(context);
            iqyNative.loadBannerAd(adSlot,
                    new BannerAdLoadListener(this, activity, policy, listener, loadCallback));

        }

        /**
         * 请求激励视频广告。
         */
        private void requestRewardVideoAd(final Activity activity,
                                          final RewardeVideoPolicy policy, final AdBatchHelper.AdLoadCallback loadCallback) {
            // Takes the code from the posId field set in performRequest. A policy orientation of 2
            // is passed as 2 and any other value as 1; for example, a policy orientation of 0
            // requests 1. The mute flag is copied from the request.
            String codeId = posId;
            if (TEST_MODE) {
                codeId = "1681389732942213";
            }
            Logger.d(logTag, "requestRewardVideoAd. posId:" + codeId + ", isMute: "
                    + adRequest.isMute());

            IQYNative iqyNative = adClient.createAdNative(context);
            QyAdSlot adSlot = QyAdSlot.newQyAwardAdSlot()
                    .codeId(codeId)
                    .isMute(adRequest.isMute())
                    .rewardVideoAdOrientation(policy.getOrientation() != 2 ? 1 : 2)
                    .build();
            iqyNative.loadRewardVideoAd(adSlot, new IQYNative.RewardVideoAdListener() {

                @Override
                public void onError(int i) {
                    String errorMessage = ErrorCodeMapper.getErrorMessage(getSdkName(), String.valueOf(i));
                    Logger.e(logTag, "requestRewardVideoAd onError, code : " + i
                            + ", message: " + errorMessage);

                    // finished is set before the expiry check in both load callbacks, so the
                    // request is marked done whether or not its timeout has passed.
                    finished = true;
                    // Once the request has expired, the failure is handled as an expired one and
                    // the load callback is not told.
                    if (isExpired()) {
                        handleFailedExpired();
                        return;
                    }
                    onAdLoadFailedCallback(activity, i, errorMessage);
                }

                @Override
                public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
                    Logger.d(logTag, "onRewardVideoAdLoad");

                    finished = true;
                    // An expired success is still kept. showRewardVideo receives the flag and
                    // reports through reportResult instead of answering the request callback.
                    boolean expired = isExpired();
                    if (expired) {
                        handleSuccessExpired();
                    }

                    showRewardVideo(activity, iQyRewardVideoAd, loadCallback, policy, expired);
                }

            });
        }

        /**
         * 处理加载完成的激励视频广告。
         */
        private void showRewardVideo(final Activity activity,
                                     final IQyRewardVideoAd rewardVideoAd,
                                     final AdBatchHelper.AdLoadCallback loadCallback,
                                     final RewardeVideoPolicy policy,
                                     boolean expired) {
            // Builds one AdInfo2 with content type 4, wires the SDK interaction listener to it,
            // and wraps the ad in a SimpleRewardVideoCallBack that the host uses to show it. The
            // interaction listener is bound before the AdInfo2 is handed out, so events from the
            // first show reach the host. On the normal path the load callback is marked successful
            // and its result goes to the request callback; on the expired path reportResult is
            // used. The cached notification goes last, and only when the policy has a listener.
            final AdInfo2 adInfo = adRequest.createAdInfo();
            adInfo.setContentType(4);
            final RewardedVideoAdListener listener = policy.getListener();

            bindRewardVideoInteraction(adInfo, rewardVideoAd, policy);

            SimpleRewardVideoCallBack callback = new SimpleRewardVideoCallBack() {

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(45);
                }

                @Override
                public void showRewardedVideoAd(Activity activity) {
                    Logger.d(logTag, "showRewardedVideoAd. uuid: " + adInfo.getUuid());
                    rewardVideoAd.showRewardVideoAd(activity);
                    // The show event is dispatched right after the show call is made, apart from
                    // the SDK's own onAdShow callback, which dispatches AdShowEvent2.
                    EventDispatcher.getInstance().dispatch(context, new AdShowEvent(adInfo));
                }

                @Override
                public boolean isRewardedVideoAdLoaded() {
                    return rewardVideoAd != null;
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }
            };

            // Registers the AdInfo2 with the callback before the AdInfo2 is added to the load
            // result.
            callback.registerAdInfo(adInfo);

            loadCallback.addAdInfo(adInfo);
            if (expired) {
                reportResult(loadCallback);
            } else {
                loadCallback.setSuccess(true);
                this.callback.onResponse(activity, loadCallback.getResult());
            }
            if (listener != null) {
                callback.setRewardVideoCached(listener);
            } else {
                Logger.d(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
            }
        }

        /**
         * Each SDK event is forwarded to the policy's listener on the UI thread when a listener is
         * present, and only logged otherwise. Click and show also dispatch AdClickEvent and
         * AdShowEvent2 with type 1, whether or not a listener exists. Close, reward, completion
         * and error send nothing to EventDispatcher, and onAdNextShow only logs.
         */
        private void bindRewardVideoInteraction(final AdInfo2 adInfo, IQyRewardVideoAd rewardVideoAd,
                                                final RewardeVideoPolicy policy) {

            final RewardedVideoAdListener listener = policy.getListener();
            rewardVideoAd.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                @Override
                public void onAdClick() {
                    Logger.d(logTag, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                Logger.d(logTag, "reaper_callback onAdVideoBarClick. uuid: "
                                        + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback "
                                + "onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);
                }

                @Override
                public void onAdClose() {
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
                        Logger.d(logTag, "listener is null, not reaper_callback onAdClose. uuid: "
                                + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdShow() {
                    Logger.d(logTag, "requestRewardVideoAd onAdShow");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                Logger.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: "
                                + adInfo.getUuid());
                    }

                    AdShowEvent2 event = new AdShowEvent2();
                    event.adInfo = adInfo;
                    event.type = 1;
                    // prepare is called on the show event before it is dispatched, as for the
                    // other AdShowEvent2 dispatches in this class.
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                }

                @Override
                public void onRewardVerify(HashMap<String, Object> hashMap) {
                    Logger.d(logTag, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onRewardVerify(true, 0, "");
                                Logger.d(logTag, "reaper_callback onRewardVerify."
                                        + " uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, "
                                + "not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdNextShow() {
                    Logger.d(logTag, "requestRewardVideoAd onAdNextShow");
                }

                @Override
                public void onVideoComplete() {
                    Logger.d(logTag, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                Logger.d(logTag, "reaper_callback onVideoComplete."
                                        + " uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, "
                                + "not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoError(int i) {
                    Logger.d(logTag, "onVideoPlayError " + i);
                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                Logger.d(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.d(logTag, "listener is null, not reaper_callback onVideoError. uuid: "
                                + adInfo.getUuid());
                    }
                }
            });
        }

        /**
         * 根据Banner的渲染类型设置广告内容类型。
         */
        private void parseBannerRenderType(IQyBanner banner, AdInfo2 adInfo) {
            // Maps the banner's render type to a content type: "video" to 4 and "image" to 3.
            // Anything else leaves the value from createAdInfo unchanged, and a null render type
            // throws from the string switch.
            String renderType = banner.getRenderType();
            Logger.d(logTag, "parseNativeAd renderType: " + renderType + ", video, image");
            switch (renderType) {
                case "video":
                    adInfo.setContentType(4);
                    break;
                case "image":
                    adInfo.setContentType(3);
                    break;
                default:
                    break;
            }
        }

        public void requestSplashAd(Activity activity, final SplashPolicy policy,
                                    final AdBatchHelper.AdLoadCallback loadCallback) {
            // Uses the posId field, overridden only in TEST_MODE. The long timeout is narrowed to
            // int: 3000 stays 3000, while a value above Integer.MAX_VALUE would wrap. Pre-request
            // is off for this slot, unlike the native splash slot in requestNativeAd. The AdInfo2
            // is created before the load, so SplashLoadListener gets the same one whether the load
            // succeeds or fails.
            String codeId = posId;
            if (TEST_MODE) {
                codeId = "1681389187850499";
            }
            int timeout = (int) timeoutMs;
            Logger.d(logTag, "requestSplashAd. posId:" + codeId + ", mTimeout: " + timeoutMs
                    + ", timeout: " + timeout);

            final SplashAdListener listener = policy.getListener();
            QyAdSlot adSlot = QyAdSlot.newQySplashAdSlot()
                    .supportPreRequest(false)
                    .codeId(codeId)
                    .timeout(timeout)
                    .build();

            IQYNative iqyNative = adClient.createAdNative(context);
            final AdInfo2 adInfo = adRequest.createAdInfo();
            iqyNative.loadSplashAd(adSlot, new SplashLoadListener(this,
                    activity, adInfo, policy, listener, loadCallback));
        }

        private void requestNativeByType(Activity activity, AdRequestPolicy requestPolicy,
                                         final AdBatchHelper.AdLoadCallback loadCallback, String adsAdvType) {

            // Same unwrapping as performRequest, for the native policy code 3: a SupperPolicy must
            // yield a NativePolicy, which then replaces the request's policy.
            if (requestPolicy.getType() == 3) {
                requestNativePolicyAd(activity, (NativePolicy) requestPolicy,
                        loadCallback, adsAdvType);
            } else if (requestPolicy.getType() == 6) {
                AdRequestPolicy realPolicy = ((SupperPolicy) requestPolicy)
                        .getRequestPolicy(3);
                if (realPolicy instanceof NativePolicy) {
                    adRequest.setPolicy(realPolicy);
                    requestNativePolicyAd(activity, (NativePolicy) realPolicy,
                            loadCallback, adsAdvType);
                } else {
                    handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                }
            } else {
                handleUnsupportedPolicy(activity, requestPolicy);
            }
        }

        private void requestNativePolicyAd(Activity activity, NativePolicy policy,
                                           final AdBatchHelper.AdLoadCallback loadCallback, String adsAdvType) {
            // Maps adsAdvType to the SDK's native ad type: "native_stream" to 1, "native_splash"
            // to 3, and anything else, in practice "native_banner", to 2. The code ID comes from
            // the request, not the posId field, and TEST_MODE replaces it with a fixed code. For
            // the banner type, the system property debug.reaper.iqy.video chooses between a video
            // and an image code.
            Logger.d(logTag, "requestNativePolicyAd adsAdvType:" + adsAdvType);
            String codeId = adRequest.getCodeId();
            int nType;
            if (TextUtils.equals(adsAdvType, "native_stream")) {
                //信息流广告
                if (TEST_MODE) {
                    codeId = "1686162988913926";
                }
                nType = 1;
            } else if (TextUtils.equals(adsAdvType, "native_splash")) {
                //开屏广告
                if (TEST_MODE) {
                    codeId = "1686162878185735";
                }
                nType = 3;
            } else {
                // "native_banner"
                if (TEST_MODE) {
                    if (Device.getBooleanProperty("debug.reaper.iqy.video", false)) {
                        codeId = "1687677450490117";//video
                    } else {
                        codeId = "1686162939926913";//img
                    }
                }

                nType = 2;
            }

            requestNativeAd(activity, policy, loadCallback, codeId, nType);

        }

        private void requestNativeAd(Activity activity, NativePolicy policy,
                                     final AdBatchHelper.AdLoadCallback loadCallback, String posId, int nType) {
            // The posId parameter shadows the field. Every native slot is muted, never
            // auto-downloads from its landing page, always autoplays video, uses orientation 1 and
            // asks for the request's ad count.
            Logger.d(logTag, "requestNativeAd codeId : " + posId);

            QyAdSlot.BuilderNative adSlotBuilder = QyAdSlot.newQyNativeAdSlot()
                    .adType(nType)
                    .codeId(posId)
                    .mute(true) //播放静音
                    .autoDownloadInLandingPage(false) //需要手动触发下载动作
                    .videoAdOrientation(1)
                    .videoPlayOption(QyVideoPlayOption.ALWAYS)//总是自动播放
                    .adCount(adRequest.getAdCount());

            // nType 3, the native splash type, is the only one with pre-request and a timeout. The
            // timeout goes onto the built slot, narrowed to int as in requestSplashAd.
            if (nType == 3) {//开屏支持预加载策略
                adSlotBuilder.setSupportPreRequest(true);
            }

            QyAdSlot adSlot = adSlotBuilder.build();

            if (nType == 3) {
                adSlot.setTimeOut((int) timeoutMs);
                Logger.d(logTag, "requestNativeAd splash ad mTimeout : " + timeoutMs);
            }

            IQYNative iqyNative = adClient.createAdNative(context);
            // IqyNativeAdLoadListener receives the nType so it can fill and size each ad for that
            // subtype.
            iqyNative.loadNativeAd(adSlot, new IqyNativeAdLoadListener(this, activity, nType,
                    policy, loadCallback));
        }

        /**
         * Copies the SDK ad's text and images into the AdInfo2: the title, the ad's name as
         * description, and a source string from resources. Cover and icon URLs are copied when the
         * images are not null, and the button text is copied as well. Content type and image size
         * both follow from the template type. Click-through type 11 sets the action type to 2, the
         * same test inflateNativeAdView uses to attach a download listener.
         */
        private void fillNativeAdInfo(int nType, IQyNativeAd iQyNativeAd, AdInfo2 nativeAdInfo) {
            String title = iQyNativeAd.getTitle();// 获取标题
            String description = iQyNativeAd.getName();// 获取广告描述
            nativeAdInfo.setTitle(title);
            nativeAdInfo.setDesc(description);
            String source = context.getString(R.string.reaper_ad_source_aqy);
            nativeAdInfo.setSource(source);

            QyImage coverImage = iQyNativeAd.getCoverImage(); // 获取封面图
            if (coverImage != null) {
                String imageUrl = coverImage.getHttpUrl();
                nativeAdInfo.setImageUrl(imageUrl);
            }

            // 设置广告内容类型，同时设置素材图片尺寸
            int templateType = iQyNativeAd.getTemplateType(); // 获取广告模板类型
            setNativeAdContentType(templateType, nativeAdInfo);
            setImageSize(nType, templateType, nativeAdInfo);

            QyImage imgUrl = iQyNativeAd.getIcon(); // 获取广告icon
            if (imgUrl != null) {
                String iconUrl = imgUrl.getHttpUrl();
                nativeAdInfo.setIconUrl(iconUrl);
            }

            //获取行动按钮文案（即：“查看详情”、“去下载”等）
            String buttonText = iQyNativeAd.getButtonText();
            Logger.d(logTag, "parseNativeAd buttonText: " + buttonText);
            nativeAdInfo.setButtonText(buttonText);

            int clickThroughType = iQyNativeAd.getClickThroughType();
            if (11 == clickThroughType) {
                nativeAdInfo.setActionType(2);
            }
        }

        /**
         * Template 0 maps to content type 2, templates 1 and 3 to 4, templates 2, 4 and 5 to 3,
         * and anything else to 1. Example: template 3, logged as vertical video, gives 4, the same
         * value the reward video path uses.
         */
        private void setNativeAdContentType(int contentType, AdInfo2 info) {
            Logger.d(logTag, "setNativeAdContentType type: " + templateTypeName(contentType));
            switch (contentType) {
                case 0:
                    info.setContentType(2);
                    break;

                case 1:
                case 3:
                    info.setContentType(4);
                    break;

                case 2:
                case 4:
                case 5:
                    info.setContentType(3);
                    break;
                default:
                    info.setContentType(1);

            }
        }

        /**
         * Sets the nominal image size for the template, width first. Template 2 is the only one
         * whose size depends on the subtype: nType 3, native splash, gives 720×1096, and the other
         * subtypes give 720×1280. For an unknown template no size is set, and content type 1 is
         * written again, matching setNativeAdContentType.
         */
        private void setImageSize(int nType, int contentType, AdInfo2 info) {
            switch (contentType) {
                case 0:
                    info.setImageSize(1200, 600);
                    Logger.d(logTag, "setImageSize QY_TEMPLATE_TYPE_NORMAL: 1200*600");
                    break;
                case 1:
                    info.setImageSize(1280, 720);
                    Logger.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VIDEO: 1280*720");
                    break;
                case 3:
                    info.setImageSize(720, 1280);
                    Logger.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_VIDEO: 720*1280");
                    break;
                case 2:
                    if (nType == 3) {
                        info.setImageSize(720, 1096);
                        Logger.d(logTag,
                                "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_SPLASH: 720*1096");
                    } else {
                        info.setImageSize(720, 1280);
                        Logger.d(logTag,
                                "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_BANNER: 720*1280");
                    }
                    break;
                case 4:
                    info.setImageSize(120, 120);
                    Logger.d(logTag, "setImageSize QY_TEMPLATE_TYPE_SMALL_IMG: 120*120");
                    break;
                case 5:
                    info.setImageSize(640, 120);
                    Logger.d(logTag, "setImageSize QY_TEMPLATE_TYPE_LARGE_IMG: 640*120");
                    break;
                default:
                    info.setContentType(1);
                    Logger.d(logTag, "setImageSize unknown");
                    break;
            }

        }

        /**
         * 转换布局并渲染视频等其它视图逻辑
         */
        private View inflateNativeAdView(Context context, IQyNativeAd iQyNativeAd,
                                         NativePolicy policy, final AdInfo2 adInfo,
                                         NativeViewBinder binder,
                                         SimpleNativeAdCallBack simpleNativeAdCallBack,
                                         NativeAdRenderListener listener) {

            // Returns null before any SDK call when the view holder reports it cannot inflate the
            // binder's layout, so callers must handle null. For templates 1 and 3, which
            // setNativeAdContentType also treats as video, the SDK's own ad view goes to the
            // holder and a video listener that only logs is attached. After inflation the whole
            // root view is registered as the single clickable view, so a click anywhere on it
            // reaches NativeAdInteractionListener.
            final NativeAdListener interactionListener = policy.getListener();
            final NativeAdViewHolder mViewHolder = new NativeAdViewHolder(context, binder,
                    interactionListener, simpleNativeAdCallBack, listener);
            //布局转换
            boolean inflateLayout = mViewHolder.isInflateLayout();
            if (!inflateLayout) {
                Logger.e(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            int templateType = iQyNativeAd.getTemplateType();
            if (templateType == 1 || templateType == 3) {//视频
                View videoView = iQyNativeAd.getAdView();//获取视频view
                mViewHolder.setVideoView(videoView);
                // 视频播放监听
                iQyNativeAd.setAppVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
                    @Override
                    public void onVideoLoad(IQyNativeAd iqyNativeAd) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoLoad. "
                                + iqyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoError(IQyNativeAd iqyNativeAd, int errorCode, int
                            extraCode) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoError. errorCode: "
                                + errorCode + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(IQyNativeAd iqyNativeAd) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoAdStartPlay. "
                                + iqyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(IQyNativeAd iqyNativeAd) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoAdPaused. "
                                + iqyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(IQyNativeAd iqyNativeAd) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoAdPaused. "
                                + iqyNativeAd.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(IQyNativeAd iqyNativeAd, long currentTime,
                                                 long duration) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoAdContinuePlay. "
                                + currentTime + " , " + duration);
                    }

                    @Override
                    public void onVideoAdComplete(IQyNativeAd iqyNativeAd) {
                        Logger.d(logTag, "inflateNativeAdView, onVideoAdPaused. "
                                + iqyNativeAd.getTitle());
                    }
                });
            }
            ViewGroup viewGroup = mViewHolder.inflate();

            // Same click-through test as fillNativeAdInfo, but here it also binds a download
            // listener, so downloads are tracked only for ads that get a view.
            if (iQyNativeAd.getClickThroughType() == 11) {
                adInfo.setActionType(2);
                bindDownloadListener(adInfo, iQyNativeAd);
            }
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(viewGroup);
            iQyNativeAd.registerViewForInteraction(viewGroup, clickableViews, null,
                    null, new NativeAdInteractionListener(this, interactionListener,
                            simpleNativeAdCallBack, adInfo, iQyNativeAd));

            Logger.d(logTag, "inflateNativeAdView, InteractionType = "
                    + iQyNativeAd.getTemplateType() + ", adInfo:" + adInfo);
            return viewGroup;
        }

        /**
         * Used only to make log lines readable. The mapping itself is applied in
         * setNativeAdContentType and setImageSize.
         */
        private String templateTypeName(int type) {
            String desc;
            switch (type) {
                case 0:
                    desc = "QY_TEMPLATE_TYPE_NORMAL: banner 2：1 图片";
                    break;
                case 1:
                    desc = "QY_TEMPLATE_TYPE_VIDEO: banner、roll 16：9 视频";
                    break;
                case 2:
                    desc = "QY_TEMPLATE_TYPE_VERTICAL_IMG: splash、banner 9：16 图片";
                    break;
                case 3:
                    desc = "QY_TEMPLATE_TYPE_VERTICAL_VIDEO: splash、banner、roll 9：16 视频";
                    break;
                case 4:
                    desc = "QY_TEMPLATE_TYPE_SMALL_IMG: banner 1：1 或者 5：6 图片";
                    break;
                case 5:
                    desc = "QY_TEMPLATE_TYPE_LARGE_IMG: banner 16：3 图片";
                    break;
                default:
                    desc = "Unknown";
                    break;
            }
            return desc;
        }

        /**
         * Unlocks the keyguard when the download listener has recorded either a finished download
         * or an install for this ad. A missing key is skipped by the null test, but the extras are
         * cast to boolean, so a non-Boolean value would throw ClassCastException.
         */
        private void checkNeedUnlockKeyguard(AdInfo2 info) {
            Object ttDownloadFinish = info.getExtra(KEY_ON_DOWNLOAD_FINISHED);
            Object installed = info.getExtra(KEY_ON_INSTALLED);
            Logger.d(logTag, "checkNeedUnlockKeyguard onDownloadFinished: " + ttDownloadFinish
                    + ", isInstalled: " + installed);
            if (ttDownloadFinish != null && (boolean) ttDownloadFinish) {
                AppInstallHelper.unlockKeyguard(context, null);
            } else if (installed != null && (boolean) installed) {
                AppInstallHelper.unlockKeyguard(context, null);
            }
        }

        /**
         * Creates one listener per ad with two flags. isStartForDownloading makes onDownloadStart
         * fire once per download run, and onDownloadFinished reports only after a start was seen.
         * isStartForInstall makes onInstalled report only after some download activity, and only
         * once until activity resumes. The listener is stored under the ad's uuid and removed on
         * failure or install.
         */
        private void bindDownloadListener(final AdInfo2 adInfo, IQyNativeAd iQyNativeAd) {
            IQyAppDownloadListener downloadListener = new IQyAppDownloadListener() {
                public boolean isStartForDownloading = false;
                public boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    Logger.d(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(float progress, String appName) {
                    Logger.d(logTag, "bindDownloadListener onDownloadActive, progress: "
                            + progress + ", appName: " + appName);
                    // The first active event of a run reports the start. Every active event also
                    // re-arms isStartForInstall if onInstalled has cleared it.
                    if (!isStartForDownloading) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, "
                                    + "ttDownload the mCallback is null");
                        }
                        isStartForDownloading = true;
                    }
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }
                    // Progress is truncated to int before it is forwarded, so 42.7 becomes 42.
                    // Zero or negative progress is forwarded as 0.
                    if (progress > 0) {
                        Logger.d(logTag, "bindDownloadListener onDownloadActive, "
                                + "progress: " + progress + ", appName" + appName);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, (int) progress);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, "
                                    + "ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        Logger.e(logTag, "bindDownloadListener onDownloadActive, "
                                + "ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadPaused(float progress, String appName) {
                    Logger.d(logTag, "bindDownloadListener onDownloadPaused, "
                            + "progress: " + progress + ", appName" + appName);
                    if (progress > 0) {
                        Logger.d(logTag, "bindDownloadListener onDownloadPaused, "
                                + "progress: " + progress + ", appName" + appName);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadPaused, "
                                + "ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(String appName) {
                    Logger.d(logTag, "bindDownloadListener onDownloadFailed appName" + appName);
                    if (downloadCallback != null) {
                        // The failure carries no cause; the uuid identifies the ad to the
                        // callback.
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), (Throwable) null);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFailed, "
                                + "ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadFinished(String appName) {
                    // The extra is written even when the finish is not reported, so
                    // checkNeedUnlockKeyguard can still unlock on a later click.
                    adInfo.putExtra(KEY_ON_DOWNLOAD_FINISHED, true);
                    if (!isStartForDownloading) {
                        Logger.d(logTag, "bindDownloadListener onDownloadFinished appName"
                                + appName);
                        return;
                    }
                    Logger.d(logTag, "bindDownloadListener onDownloadFinished appName"
                            + appName);
                    // Clearing the flag means a repeated finish is ignored until a new active
                    // event starts another run.
                    isStartForDownloading = false;
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFinished(adInfo.getUuid(), appName);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFinished, "
                                + "ttDownload the mCallback is null");
                    }
                    AppInstallHelper.unlockKeyguard(context, null);
                }

                @Override
                public void onInstalled(String appName) {
                    Logger.d(logTag, "bindDownloadListener onInstalled, appName" + appName);
                    // As with the finished extra, this is recorded even when the callback is null
                    // or the install is not reported.
                    adInfo.putExtra(KEY_ON_INSTALLED, true);

                    if (downloadCallback != null) {
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            Logger.d(logTag, "bindDownloadListener onInstalled, "
                                    + "isStartForInstall false, appName: " + appName);
                        }
                    } else {
                        Logger.e(logTag, "bindDownloadListener onInstalled, "
                                + "ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }
            };

            // The map is keyed by adInfo.getUuid(), the value logged as uuid. Binding again for the
            // same key replaces the earlier listener.
            downloadListeners.put(adInfo.getUuid(), downloadListener);

            iQyNativeAd.setDownloadListener(downloadListener);
        }

        /**
         * Forwards one native ad's SDK interactions to the policy's NativeAdListener on the UI
         * thread, through the small task classes below, and dispatches click and show events. The
         * tasks are posted only when the listener is non-null, so they read it without a check.
         */
        private class NativeAdInteractionListener implements IQyNativeAd.IQyNativeAdInteractionListener {
            private final NativeAdListener listener;
            private final SimpleNativeAdCallBack callback;
            private final IQyNativeAd nativeAd;
            private final AdRequester2 requester;
            private final AdInfo2 adInfo;

            /**
             * ButtonClickTask and AdClickTask do the same work: the SDK's button click and its
             * general click both end in onNativeAdClick.
             */
            private class ButtonClickTask implements ThreadUtils.UiTask {

                private final NativeAdInteractionListener parent;

                ButtonClickTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdClick(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClicked. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdClickTask implements ThreadUtils.UiTask {

                private final NativeAdInteractionListener parent;

                AdClickTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdClick(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClicked. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdShowTask implements ThreadUtils.UiTask {
                private final NativeAdInteractionListener parent;

                AdShowTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdShow(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdShow. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdCloseTask implements ThreadUtils.UiTask {
                private final NativeAdInteractionListener parent;

                AdCloseTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdDismiss(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClose. uuid: " + parent.adInfo.getUuid());
                }
            }

            private NativeAdInteractionListener(AdRequester2 requester, NativeAdListener listener,
                                                SimpleNativeAdCallBack callback, AdInfo2 adInfo, IQyNativeAd nativeAd) {
                this.requester = requester;
                this.listener = listener;
                this.callback = callback;
                this.adInfo = adInfo;
                this.nativeAd = nativeAd;
            }

            @Override
            public void onAdButtonClick(View view, IQyNativeAd def) {
                // With a null ad from the SDK nothing is forwarded or dispatched, but the keyguard
                // check below still runs.
                if (def != null) {
                    Logger.d(getLogTag(), "onAdButtonClick Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ButtonClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }
                // Runs after every button click, so a click on an ad whose app was already
                // downloaded or installed unlocks the keyguard.
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdClicked(View view, IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdClicked Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new AdClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdClose(IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdClose Title: " + nativeAd.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new AdCloseTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: "
                                + adInfo.getUuid());
                    }

                }
            }

            @Override
            public void onAdShow(IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdShow Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new AdShowTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                                + adInfo.getUuid());
                    }

                    AdShowEvent2 event = new AdShowEvent2();
                    event.adInfo = adInfo;
                    event.type = 1;
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                }
            }
        }

        /**
         * Handles the banner load result for one request and keeps the render state that the
         * render callback and the interaction listener share. rendered is set by onRenderSuccess
         * and read by renderView and its polling. checkTimes counts polling rounds against
         * MAX_CHECK_TIMES, which is 30.
         */
        private class BannerAdLoadListener implements IQYNative.BannerAdListener {
            private final Activity activity;
            private final BannerPolicy policy;
            private final BannerAdListener listener;
            private final AdBatchHelper.AdLoadCallback loadCallback;
            private final AdRequester2 requester;

            private final int MAX_CHECK_TIMES ; // 渲染结果最大检查次数
            private boolean rendered ; // 是否执行了渲染成功的回调

            /**
             * Never reset, so all renderView calls on this banner share the same 30 polling
             * rounds.
             */
            private int checkTimes;

            private BannerAdLoadListener(AdRequester2 requester, Activity activity, BannerPolicy policy, BannerAdListener listener,
                                         AdBatchHelper.AdLoadCallback loadCallback) {
                this.requester = requester;
                this.activity = activity;
                this.policy = policy;
                this.listener = listener;
                this.loadCallback = loadCallback;
                this.rendered = false; // 是否执行了渲染成功的回调
                this.checkTimes = 0;
                this.MAX_CHECK_TIMES = 30;
            }

            @Override
            public void onError(int code) {
                String message = ErrorCodeMapper.getErrorMessage("iqy_ad_sdk",
                        String.valueOf(code));
                Logger.e(getLogTag(), "requestExpressBannerAd onError, code : " + code
                        + ", message: " + message);
                requester.finished = true;
                boolean expired = requester.isExpired();
                if (expired) {
                    requester.handleFailedExpired();
                    return;
                }
                requester.onAdLoadFailedCallback(activity, code, message);
            }

            @Override
            public void onBannerAdLoad(IQyBanner banner) {
                // finished is set and expiry checked before the ad is wrapped. An expired banner
                // is still built and then reported through reportResult.
                requester.finished = true;
                boolean expired = requester.isExpired();
                if (expired) {
                    requester.handleSuccessExpired();
                }
                Logger.d(getLogTag(), "requestExpressBannerAd onBannerAdLoad");
                AdInfo2 info = requester.adRequest.createAdInfo();
                // The cover URL from the extras is only logged; it is not copied into the AdInfo2.
                Map<String, Object> extras = banner.getAdExtra();
                String coverUrl = null;
                if (extras != null) {
                    coverUrl = (String) extras.get("coverUrl");
                    Logger.d(getLogTag(), "requestExpressBannerAd onBannerAdLoad imageUrl: " + coverUrl);
                }

                // The AdInfoBase shares the AdInfo2's params, and its uuid is what getUUID returns
                // to the host.
                AdInfoBase adInfo = new AdInfoBase();
                adInfo.setParams(info.getParams());
                BannerRenderCallBack bannerRenderCallBack = new BannerRenderCallBack(this, banner, adInfo, info);
                // The interaction listener is set before the callback is registered and handed
                // out, so an early render success or show still updates the shared state.
                banner.setBannerInteractionListener(new BannerInteractionListener(this, bannerRenderCallBack, info));
                bannerRenderCallBack.registerAdInfo(info);

                requester.parseBannerRenderType(banner, info);

                loadCallback.addAdInfo(info);
                if (expired) {
                    requester.reportResult(loadCallback);
                } else {
                    loadCallback.setSuccess(true);
                    requester.callback.onResponse(activity, loadCallback.getResult());
                }
            }

            /**
             * Exposes the loaded banner to the host as a BannerExpressAdCallBack. It wraps the SDK
             * banner view in a FrameLayout of the policy's size, renders on demand and releases
             * the banner.
             */
            private class BannerRenderCallBack extends BannerExpressAdCallBack {
                private final BannerAdLoadListener bannerListener;
                private final IQyBanner banner;
                private final AdInfoBase adInfoBase;
                private final AdInfo2 adInfo;

                private BannerRenderCallBack(BannerAdLoadListener bannerListener, IQyBanner banner, AdInfoBase adInfoBase, AdInfo2 adInfo) {
                    this.bannerListener = bannerListener;
                    this.banner = banner;
                    this.adInfoBase = adInfoBase;
                    this.adInfo = adInfo;
                }

                @Override
                public View getExpressAdView() {
                    // The wrapper view is built once and cached in mExpressAdView. After the callback is
                    // destroyed nothing is built, so the cached value, which may be null, is
                    // returned.
                    if (mExpressAdView == null && !isDestroyed()) {
                        // The policy's width and height are in dp and are converted to pixels for
                        // the wrapper. The SDK view then fills the wrapper with MATCH_PARENT.
                        int width = ScreenUtils.dp2px(context, bannerListener.policy.getViewWidth());
                        int height = ScreenUtils.dp2px(context, bannerListener.policy.getViewHeight());
                        Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView"
                                + " width: " + width + ", height: " + height);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                                height);
                        FrameLayout frameLayout;
                        // Prefers the requesting activity as the view context and falls back to
                        // the wrapper's context when the activity is null.
                        if (bannerListener.activity != null) {
                            frameLayout = new FrameLayout(bannerListener.activity);
                        } else {
                            frameLayout = new FrameLayout(context);
                        }
                        frameLayout.setLayoutParams(params);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        frameLayout.addView(banner.getBannerView(), layoutParams);
                        mExpressAdView = frameLayout;
                    }
                    return mExpressAdView;
                }

                @Override
                public AdInfoBase getAdInfo() {
                    return adInfoBase;
                }

                @Override
                public String getUUID() {
                    return adInfoBase.getUuid();
                }

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(45);
                }

                @Override
                public void releaseAd() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd");
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
                        return;
                    }

                    setExpressAdView(null);
                    banner.destroy();
                }

                @Override
                public void renderView() {
                    // If render success has already arrived, the host's onRenderSuccess is posted
                    // at once; otherwise polling starts. Nothing is reported while the host
                    // listener is null, and nothing at all once the callback is destroyed.
                    Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad renderView");
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad render isDestroyed ignore");
                        return;
                    }
                    if (bannerListener.rendered) { // 已渲染成功则直接回调
                        if (bannerListener.listener != null) {
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    View expressAdView = getExpressAdView();
                                    bannerListener.listener.onRenderSuccess(BannerRenderCallBack.this, expressAdView);
                                    Logger.d(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                }
                            });
                        }
                    } else {
                        checkRenderResult(adInfo, this);
                    }
                }

                @Override
                public void setDislikeContext(Activity activity) {
                    // Delegates with a null dislike listener.
                    setDislikeContext(activity, null);
                }

                // 尚未收到渲染成功回调时，每500毫秒重新检查一次，最多30次
                private void checkRenderResult(final AdInfo2 adInfo, final BannerExpressAdCallBack bannerExpressAdCallBack) {
                    // Each round increments the shared checkTimes and schedules a check 500 ms
                    // later, and a check that still finds rendered false schedules the next round.
                    // After the 30th round it stops without telling the host, so a render success
                    // arriving after about 15 seconds is not reported this way. Example: a success
                    // at 1.2 s is seen by the third check, at 1.5 s.
                    Logger.d(getLogTag(), "checkRenderResult. uuid: " + adInfo.getUuid());
                    if (checkTimes >= MAX_CHECK_TIMES) {
                        Logger.d(getLogTag(), "checkRenderResult.checkTimes has reached 30, uuid:" + adInfo.getUuid());
                        return;
                    }
                    checkTimes += 1;
                    DelayedExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bannerListener.rendered) {
                                if (bannerListener.listener != null) {
                                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                        @Override
                                        public void run() {
                                            View expressAdView = getExpressAdView();
                                            bannerListener.listener.onRenderSuccess(bannerExpressAdCallBack, expressAdView);
                                            Logger.d(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                        }
                                    });
                                }
                            } else {
                                checkRenderResult(adInfo, bannerExpressAdCallBack);
                            }
                        }
                    }, 500);
                }

                @Override
                public void setDislikeContext(Activity activity, OnDislikeListener listener) {
                    // Only logs and checks for destruction; no dislike handling is registered with
                    // the SDK here.
                    Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext"
                            + " isNull: " + (activity == null));
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext"
                                + " isDestroyed ignore");
                        return;
                    }
                }
            }

            /**
             * Forwards banner SDK events to the policy's BannerAdListener on the UI thread and
             * dispatches click, show and render events. Start, stop, play error and complete only
             * log.
             */
            private class BannerInteractionListener implements IQyBanner.IAdInteractionListener {
                private final BannerExpressAdCallBack callback;
                private final BannerAdLoadListener bannerListener;
                private final AdInfo2 adInfo;

                private class BannerShowTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerShowTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onBannerAdShow(parent.callback);
                        Logger.d(getLogTag(), "reaper_callback onBannerAdShow. uuid: " + parent.adInfo.getUuid());
                    }
                }

                private class BannerDislikeTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerDislikeTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onDislike(parent.callback, "");
                        Logger.d(getLogTag(), "reaper_callback NativeExpressAdListener#onDislike. value: ");
                    }
                }

                private class BannerClickTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerClickTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onBannerAdClick(parent.callback);
                        Logger.d(getLogTag(), "reaper_callback onBannerAdClick. uuid: " + parent.adInfo.getUuid());
                    }
                }

                /**
                 * Dispatches an AdShowEvent each time the wrapper view is attached to a window, so
                 * a banner that is reattached reports again.
                 */
                private class BannerAttachStateListener implements View.OnAttachStateChangeListener {
                    private final BannerInteractionListener parent;

                    private BannerAttachStateListener(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void onViewAttachedToWindow(View view) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess onViewAttachedToWindow. uuid: " + parent.adInfo.getUuid());
                        EventDispatcher.getInstance().dispatch(context,
                                new AdShowEvent(parent.adInfo));
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess onViewDetachedFromWindow. uuid: " + parent.adInfo.getUuid());
                    }
                }

                private BannerInteractionListener(BannerAdLoadListener bannerListener, BannerExpressAdCallBack callback, AdInfo2 adInfo) {
                    this.bannerListener = bannerListener;
                    this.callback = callback;
                    this.adInfo = adInfo;
                }

                @Override
                public void onAdStart() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdStart");
                }

                @Override
                public void onAdStop() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdStop");
                }

                @Override
                public void onAdPlayError() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdPlayError");
                }

                @Override
                public void onAdComplete() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdComplete");
                }

                @Override
                public void onAdClose() {
                    // The SDK's close reaches the host as a dislike with an empty reason, and no
                    // event is dispatched.
                    if (bannerListener.listener != null) {
                        ThreadUtils.runOnUiThread(new BannerDislikeTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdClick() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdClicked");
                    if (bannerListener.listener != null) {
                        ThreadUtils.runOnUiThread(new BannerClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onBannerAdClick. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }

                @Override
                public void onAdShow() {
                    // Show dispatches AdShowEvent2 and then AdShowEvent, whether or not a listener
                    // exists.
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdShow");
                    if (bannerListener.listener != null) {
                        ThreadUtils.runOnUiThread(new BannerShowTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onBannerAdShow. uuid: " + adInfo.getUuid());
                    }
                    AdShowEvent2 event = new AdShowEvent2();
                    event.adInfo = adInfo;
                    event.type = 1;
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                    EventDispatcher.getInstance().dispatch(context, new AdShowEvent(adInfo));
                }

                @Override
                public void onRenderSuccess() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess");
                    // Setting rendered lets renderView report at once and lets a pending polling
                    // round report on its next check. This method does not itself call
                    // onRenderSuccess on the host.
                    bannerListener.rendered = true; // 是否执行了渲染成功的回调

                    // getExpressAdView builds the wrapper if it does not exist yet. Each render
                    // success adds another attach listener to that wrapper.
                    callback.getExpressAdView().addOnAttachStateChangeListener(new BannerAttachStateListener(this));
                    // The render event carries the callback's start render time together with the
                    // AdInfo2.
                    AdRenderEvent event = new AdRenderEvent(callback.getStartRenderTime(), adInfo);
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                }
            }
        }
    }
}
