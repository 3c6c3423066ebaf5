/*
 * Adapts the TTAdSdk ad SDK to this app's ad-loading framework. setExtraParams reads the app id
 * and download setting, starts SDK initialisation on the UI thread, and sets the shared volatile
 * initialized flag when the SDK reports success. createRequester builds one TTAdRequester per
 * request. performRequest waits up to 3 s for that flag, then routes on the ads type string and
 * policy type to a load method that builds an AdSlot and passes the SDK a listener object for the
 * result. Static ...For methods expose the private helpers that parse native ads, inflate views,
 * bind download listeners and show dislike dialogs; download events reach the shared
 * DownloadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdAppInfo;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.AppInstallHelper;
import com.norrinix.AppPermissionInfo;
import com.norrinix.DislikeEvent2;
import com.norrinix.DownloadCallback;
import com.norrinix.EventDispatcher;
import com.norrinix.ExceptionUtils;
import com.norrinix.Logger;
import com.norrinix.NetworkUtil;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.ScreenUtils;
import com.norrinix.SdkInitFailEvent;
import com.norrinix.SharedPrefsHelper;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.loader.view.SplashView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲广告SDK封装包装类
 */
public class TTSDKWrapper extends RequestSDKWrapper {

    /**
     * Extra keys the download listener writes onto an AdInfo2 once the app finishes downloading or
     * installs; checkNeedUnlockKeyguard reads both back to decide whether to unlock the keyguard.
     */
    public static final String ON_INSTALLED_KEY = "onInstalled";
    public static final String ON_DOWNLOAD_FINISHED_KEY = "onDownloadFinished";
    /**
     * Static default that setExtraParams overwrites with the version the SDK reports, so
     * getSdkVersion and the log tag change once the wrapper is configured.
     */
    public static String sdkVersion = "4.2.5.2";

    /**
     * Log tag built from the version; setExtraParams rebuilds it after replacing sdkVersion, so
     * logs before and after configuration carry different tags.
     */
    public static String TAG3 = "TTSDKWrapper" + "_" + sdkVersion;

    public static String getTag() {
        return TAG3;
    }

    /**
     * Static and only ever OR-ed to true in setExtraParams, so once test mode is on it stays on
     * for the process, and every request method swaps in its fixed test code id.
     */
    public static boolean testMode = false;

    /**
     * Written from the SDK init callback on the UI thread and polled by waitForSdkInit on the
     * requesting thread; volatile makes the write visible to that polling loop without locking.
     */
    public volatile boolean initialized;

    /** The source's download confirmation policy ("net" of its params): "ON", "NOWIFI_ON" or "OFF". */
    public String directDownloadSwitch;

    /**
     * Shared by every ad's download listener; it may be null, in which case the listeners only log
     * an error instead of reporting start, progress, finish or install.
     */
    public DownloadCallback downloadCallback;
    /**
     * Holds each bound download listener under its ad's uuid. Entries are removed when a download
     * fails or the app installs, so listeners for other outcomes stay in the map.
     */
    public Map<String, TTAppDownloadListener> downloadListeners = new HashMap<>();

    public TTSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "chuanshanjia";
    }

    /**
     * Runs before any request can see initialized as true. It reads configuration from the map,
     * sets directDownloadSwitch synchronously, and only then posts SDK init, so buildConfig,
     * running later on the UI thread, already sees the switch value.
     */
    @Override
    public void setExtraParams(Map<String, Object> extraParameters) {
        // Asks the SDK manager for its real version before init, replacing the static default.
        sdkVersion = TTAdSdk.getAdManager().getSDKVersion();

        TAG3 = "TTSDKWrapper" + "_" + sdkVersion;

        // Either the static flag or the device-level test switch for this SDK name turns test mode
        // on.
        testMode |= Device.isTestMode(getSdkName());
        Logger.d(TAG3, "init. TEST_MODE: " + testMode);

        // Both casts expect String values in the map; a missing key gives null.
        String appId = (String) extraParameters.get("app_id");
        directDownloadSwitch = (String) extraParameters.get("net");
        String appName = AdLogoLayoutFactory.getAppName(context);

        // In test mode the configured app id and name are replaced with fixed test values.
        if (testMode) {
            appId = "5001121";
            appName = "APP\u6d4b\u8bd5\u5a92\u4f53";
        }
        // Reset before posting init, so requests made after a re-init wait for the new success
        // callback.
        initialized = false; //start init
        final String finalAppName = appName;
        final String finalAppId = appId;
        // Init is posted to the UI thread, so this method returns before the SDK is ready;
        // performRequest covers that gap by polling initialized.
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                Logger.d(TAG3, "TTAd has init appName: " + finalAppName + ", appId: " + finalAppId);
                initTtSdk(finalAppId, finalAppName,
                        new TTAdSdk.InitCallback() {
                            @Override
                            public void fail(int code, String msg) {
                                // On failure initialized stays false, so later requests wait the
                                // full 3 s in waitForSdkInit before they go on.
                                Logger.e(TAG3, "TTAd has init failed. code: " + code + ", msg: " + msg);
                                SdkInitFailEvent event = new SdkInitFailEvent();
                                event.sdkName = getSdkName();
                                event.sdkVersion = getSdkVersion();
                                // startTime comes from the base class, so the reported elapsed
                                // time is measured from there, not from this call.
                                event.elapsedTime = System.currentTimeMillis() - startTime;
                                event.setReason("code: " + code + ", msg: " + msg);
                                EventDispatcher.getInstance().dispatch(context, event);
                            }

                            @Override
                            public void success() {
                                // Set before reportSdkEvent so a request polling the flag can
                                // proceed as soon as the SDK reports success.
                                initialized = true;
                                reportSdkEvent();
                            }
                        });
            }
        });
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    /**
     * Synchronized so two init calls on this wrapper don't overlap. If TTAdSdk.init throws, the
     * exception is only printed and the callback may never run, which leaves initialized false.
     */
    private synchronized void initTtSdk(String appId, String appName, TTAdSdk.InitCallback callback) {
        try {
            TTAdSdk.init(context, buildConfig(appId, appName), callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the SDK config from the app id and name plus three inputs: the directDownloadSwitch
     * value, a custom controller that defers privacy-sensitive data access to
     * ReaperCustomController, and the personal-ads JSON for the current limit setting.
     */
    private TTAdConfig buildConfig(String appId, String appName) {
        TTAdConfig.Builder configBuilder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //默认使用TextureView播放视频
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(NetworkUtil.isNotifyAllowed(context))
                .allowShowPageWhenScreenLock(true)
                .debug(Logger.DEBUG)
                .supportMultiProcess(false); //标示是否支持多进程初始化

        // Maps the source's "net" value to the network states on which the SDK may download
        // directly: "NOWIFI_ON" passes the single code the log names as Wi-Fi, "ON" passes none,
        // and anything else, including null, passes the five codes the log names.
        String networkType = directDownloadSwitch;
        if (TextUtils.equals(networkType, "NOWIFI_ON")) {
            Logger.d(TAG3, "buildConfig. directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)");
            configBuilder.directDownloadNetworkType(4);
        } else if (TextUtils.equals(networkType, "ON")) {
            Logger.d(TAG3, "buildConfig. directDownloadNetworkType()");
            configBuilder.directDownloadNetworkType();
        } else {
            Logger.d(TAG3, "buildConfig. directDownloadNetworkType(TTAdConstant"
                    + ".NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_2G, TTAdConstant"
                    + ".NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_4G, TTAdConstant"
                    + ".NETWORK_STATE_5G)");
            configBuilder.directDownloadNetworkType(4, 2, 3, 5, 6);
        }

        // Each permission and identifier query the SDK makes is answered by ReaperCustomController
        // or Device, so the app's own privacy settings decide what the SDK may read.
        TTCustomController customController = new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return ReaperCustomController.isCanUseLocation();
            }

            @Override
            public TTLocation getTTLocation() {
                // Returns null when no location is available, so the SDK gets no coordinates
                // rather than a zero location.
                ReaperLocation location = ReaperCustomController.getReaperLocation();
                if (location != null) {
                    return new TTLocation(location.getLatitude(), location.getLongitude());
                }
                return null;
            }

            @Override
            public boolean isCanUseWifiState() {
                return ReaperCustomController.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return Device.getMacAddress(context);
            }

            @Override
            public boolean isCanUsePhoneState() {
                return ReaperCustomController.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return ReaperCustomController.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return ReaperCustomController.getDevOaid();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return ReaperCustomController.isCanUseWriteExternal();
            }


            @Override
            public boolean isCanUseAndroidId() {
                return ReaperCustomController.isCanUseAndroidId();
            }


            @Override
            public boolean alist() {
                return false;
            }

        };

        configBuilder.customController(customController);
        // The personal-ads flag is read once here from PersonalAdsLimit; later changes reach the
        // SDK through onLimitPersonalAdsChanged.
        configBuilder.data(buildPersonalDataJson(PersonalAdsLimit.isLimitPersonalAds(context)));
        return configBuilder.build();
    }

    /**
     * Pushes only the data field to the SDK using the base class's limitPersonalAds flag; the rest
     * of the config built at init is not rebuilt here.
     */
    @Override
    public void onLimitPersonalAdsChanged() {
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalDataJson(limitPersonalAds)).build());
    }

    /**
     * Produces a one-element JSON array whose object has name "personal_ads_type" and value "1"
     * when personal ads are limited or "0" otherwise; for example, limited gives
     * [{"name":"personal_ads_type","value":"1"}], with key order decided by fastjson.
     */
    private String buildPersonalDataJson(boolean limitPersonlAds) {
        JSONArray array = new JSONArray();

        JSONObject personal_ads_type = new JSONObject();
        personal_ads_type.put("name", "personal_ads_type");
        personal_ads_type.put("value", limitPersonlAds ? "1" : "0");

        array.add(personal_ads_type);
        String data = array.toString();
        Logger.d(TAG3, "getPersonalData. " + data);
        return data;
    }

    /**
     * Synchronized on the wrapper, so creating requesters is serialised with initTtSdk; each call
     * returns a new requester bound to this wrapper's state.
     */
    @Override
    public synchronized AsyncAdRequester createRequester(AdRequest request, AdRequestCallback callback) {
        return new TTAdRequester(request, callback);
    }

    @Override
    public AdLoadResult createAdResult(int sdkResultCode, AdInfo2 adInfo) throws Exception {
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

    @Override
    public void requestAd(AdInfo2 info, AdResultListener listener) throws Exception {

    }

    @Override
    public void requestAdAsync(AdInfo2 info, AdResultListener listener) throws Exception {

    }

    /**
     * Handles one AdRequest: performRequest waits for SDK init, resolves the policy and calls one
     * load method, and the private helpers below support the listener objects those methods
     * create.
     */
    public class TTAdRequester extends AsyncAdRequester {
        /**
         * Explicit handle to the enclosing wrapper, so code holding only the requester can reach
         * the wrapper's shared state.
         */
        public final TTSDKWrapper wrapper = TTSDKWrapper.this;

        /**
         * These static ...For methods forward to the requester's private helpers, so classes that
         * hold a requester instance can call them.
         */
        public static void checkUnlockKeyguardFor(TTAdRequester requester, AdInfo2 adInfo) {
            requester.checkNeedUnlockKeyguard(adInfo);
        }

        public static void addMediaExtraInfoFor(TTAdRequester requester, AdInfo2 adInfo, Map<String, Object> mediaExtraInfo) {
            requester.addMediaExtraInfo(adInfo, mediaExtraInfo);
        }

        public static void bindDownloadListenerFor(TTAdRequester requester, AdInfo2 adInfo, Object data) {
            requester.bindDownloadListener(adInfo, data);
        }

        public static void applyImageModeFor(TTAdRequester requester, int imageMode, AdInfo2 adInfo) {
            requester.applyImageMode(imageMode, adInfo);
        }

        public static View inflateNativeAdViewFor(TTAdRequester requester, Context context, TTNativeAd nativeAd, NativePolicy policy, AdInfo2 adInfo,
                                                  NativeViewBinder viewBinder, SimpleNativeAdCallBack reportCallBack, NativeAdRenderListener renderListener) {
            return requester.inflateNativeAdView(context, nativeAd, policy, adInfo, viewBinder, reportCallBack, renderListener);
        }

        public static void showDislikeDialogFor(TTAdRequester requester, View dislikeView, AdInfo2 adInfo, TTNativeAd ad) {
            requester.showDislikeDialog(dislikeView, adInfo, ad);
        }

        public static void parseNativeAdFor(TTAdRequester requester, TTNativeAd nativeAd, AdInfo2 adInfo, AdAppInfo adAppInfo) {
            requester.parseNativeAd(nativeAd, adInfo, adAppInfo);
        }

        /**
         * Created lazily and reused by the full-screen, reward and native draw-feed loads; the
         * other load methods create a fresh TTAdNative on each call.
         */
        public TTAdNative ttAdNative;

        public TTAdRequester(AdRequest request, AdRequestCallback callback) {
            super(request, callback);
        }

        /**
         * Blocks on SDK init first and then chooses a load path from adsAdvType. For most types
         * the policy must be the concrete type, or type 6, which is a SupperPolicy holding
         * per-type sub-policies. When the sub-policy is used it replaces the request's policy, so
         * later stages see the concrete one.
         */
        @Override
        public void performRequest(final Activity activity) {
            // Polls for up to 3 s and then continues whether or not init succeeded.
            waitForSdkInit();
            final AdRequestPolicy policy = adRequest.getPolicy();
            final AdBatchHelper.AdLoadCallback callback = adRequest.getLoadCallback();
            final String adsAdvType = adRequest.getAdsAdvType();
            Logger.d(TAG3, "The AdRequestPolicy type is "
                    + policy.getTypeName() + ", adsAdvType = " + adsAdvType);
            if (policy.getType() == 6) {
                Logger.d(TAG3, "SupperPolicy: " + policy.toString());
            }
            // A switch on a String throws NullPointerException if adsAdvType is null, before any
            // load is tried.
            switch (adsAdvType) {
                // All five native type strings share one dispatch; dispatchNativeAd then tells
                // them apart, and "original_adv" takes its real subtype from the policy extras.
                case "native_interaction":
                case "native_banner":
                case "native_stream":
                case "native_feed":
                case "original_adv":
                    dispatchNativePolicy(activity, policy, callback, adsAdvType);
                    break;
                case "banner_adv":
                    // Type 4 is the policy type cast to BannerPolicy; any other type that is not 6
                    // goes to the base class as unsupported.
                    if (policy.getType() == 4) {
                        requestExpressBannerAd(activity, adRequest.getCodeId(),
                                (BannerPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        // getRequestPolicy may return null or another class; the instanceof check
                        // sends both cases to handleUnsupportedPolicyName instead of casting.
                        AdRequestPolicy bannerPolicy = ((SupperPolicy) policy).getRequestPolicy(4);
                        if (bannerPolicy instanceof BannerPolicy) {
                            // Swapping in the sub-policy before loading means anything that later
                            // reads adRequest.getPolicy sees the banner policy, not the
                            // SupperPolicy wrapper.
                            adRequest.setPolicy(bannerPolicy);
                            requestExpressBannerAd(activity, adRequest.getCodeId(), (BannerPolicy) bannerPolicy,
                                    callback);
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_BANNER");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, adRequest.getCodeId(),
                                (InteractionExpressPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy interactionPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (interactionPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(interactionPolicy);
                            requestInteractionExpressAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) interactionPolicy, callback);
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "draw_feed_express":
                    if (policy.getType() == 9) {
                        requestDrawFeedExpressAd(activity, adRequest.getCodeId(),
                                (DrawFeedExpressPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy drawFeedPolicy = ((SupperPolicy) policy).getRequestPolicy(9);
                        if (drawFeedPolicy instanceof DrawFeedExpressPolicy) {
                            adRequest.setPolicy(drawFeedPolicy);
                            requestDrawFeedExpressAd(activity, adRequest.getCodeId(),
                                    (DrawFeedExpressPolicy) drawFeedPolicy, callback);
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                // Takes the same type 8 or type 6 checks as "new_inter_express" but loads through
                // requestFullScreenAd, whose listener class differs from the one
                // requestFullScreenVideoAd uses.
                case "fullscreen_videoAd":
                    dispatchInteractionExpress(activity, policy, callback, adsAdvType);
                    break;
                case "native_reward_adv":
                case "video_adv":
                    // Both reward types share type 5; only "native_reward_adv" counts as express,
                    // which adds a screen-sized express view and picks different test code ids.
                    boolean isExpress = TextUtils.equals(adsAdvType, "native_reward_adv");
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getCodeId(),
                                (RewardeVideoPolicy) policy, callback, isExpress);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy rewardeVideoPolicy = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (rewardeVideoPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setPolicy(rewardeVideoPolicy);
                            requestRewardVideoAd(activity, adRequest.getCodeId(),
                                    (RewardeVideoPolicy) rewardeVideoPolicy, callback, isExpress);
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "native_draw_feed":
                    dispatchNativeDrawFeed(activity, policy, callback, adsAdvType);
                    break;
                case "native_express":
                    dispatchNativeExpress(activity, policy, callback);
                    break;
                // The splash load is posted to the UI thread and wrapped so that any throwable
                // becomes a failure callback instead of escaping the UI task.
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                requestSplashAdSafely(activity, adRequest.getCodeId(), (SplashPolicy) policy,
                                        callback);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        final AdRequestPolicy splashPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            adRequest.setPolicy(splashPolicy);
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashAdSafely(activity, adRequest.getCodeId(),
                                            (SplashPolicy) splashPolicy, callback);
                                }
                            });
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "new_inter_express":
                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity, adRequest.getCodeId(),
                                (InteractionExpressPolicy) policy, callback, adsAdvType);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newInterPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (newInterPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setPolicy(newInterPolicy);
                            requestFullScreenVideoAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) newInterPolicy, callback, adsAdvType);
                        } else {
                            super.handleUnsupportedPolicyName(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        super.handleUnsupportedPolicy(activity, policy);
                    }
                    break;
                // Any other ads type string is reported to the base class as an unsupported
                // source.
                default:
                    this.handleUnsupportedSource(activity);
                    break;
            }
        }

        /**
         * Polls the volatile flag every 50 ms for up to 60 rounds, about 3 s in all. An interrupt
         * is printed and the loop keeps counting, so the wait does not end early.
         */
        private void waitForSdkInit() {
            if (!initialized) { // wait for at most 3 seconds.
                Logger.d(TAG3, "WAIT ttsdk init...");
                int count = 0;
                do {
                    if (initialized) {
                        return;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (++count != 60);
                Logger.e(TAG3, "has wait 3s, error maybe happen when init");
            }
        }

        /**
         * Type 3 is the policy type cast to NativePolicy; a type 6 SupperPolicy is unwrapped to
         * its type 3 entry, which also replaces the request's policy.
         */
        private void dispatchNativePolicy(final Activity activity, AdRequestPolicy policy,
                                          AdBatchHelper.AdLoadCallback callback, String adsAdvType) {
            if (policy.getType() == 3) {
                dispatchNativeAd(activity, (NativePolicy) policy, callback, adsAdvType);
            } else if (policy.getType() == 6) {
                AdRequestPolicy nativePolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                if (nativePolicy instanceof NativePolicy) {
                    adRequest.setPolicy(nativePolicy);
                    dispatchNativeAd(activity, (NativePolicy) nativePolicy, callback, adsAdvType);
                } else {
                    super.handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                }
            } else {
                super.handleUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * Maps the native ads type to a load call: banner uses native ad type 1, interaction uses
         * native ad type 2, stream uses loadStream, and any other value, including "native_feed",
         * falls through to the feed load.
         */
        private void dispatchNativeAd(Activity activity, NativePolicy policy,
                                      AdBatchHelper.AdLoadCallback callback, String adsAdvType) {
            // For "original_adv" the subtype comes from the policy extra "tt_native_type"; an
            // empty or missing value aborts as an unsupported source before any SDK call.
            if (TextUtils.equals(adsAdvType, "original_adv")) {
                adsAdvType = policy.getExtra("tt_native_type");
                if (TextUtils.isEmpty(adsAdvType)) {
                    handleUnsupportedSource(activity);
                    return;
                }
            }
            if (TextUtils.equals(adsAdvType, "native_banner")) {
                requestNativeAd(activity, adRequest.getCodeId(), policy, callback, 1);
            } else if (TextUtils.equals(adsAdvType, "native_interaction")) {
                requestNativeAd(activity, adRequest.getCodeId(), policy, callback, 2);
            } else if (TextUtils.equals(adsAdvType, "native_stream")) {
                requestStreamAd(activity, adRequest.getCodeId(), policy, callback);
            } else {
                requestFeedAd(activity, adRequest.getCodeId(), policy, callback);
            }
        }

        /**
         * Type 7 is the policy type cast to NativeExpressPolicy; a type 6 SupperPolicy is
         * unwrapped to its type 7 entry, and if that is absent or of another class, the request is
         * reported unsupported under "POLICY_NATIVE".
         */
        private void dispatchNativeExpress(Activity activity, AdRequestPolicy policy,
                                           AdBatchHelper.AdLoadCallback callback) {
            if (policy.getType() == 7) {
                requestExpressFeedAd(activity, adRequest.getCodeId(),
                        (NativeExpressPolicy) policy, callback);
            } else if (policy.getType() == 6) {
                AdRequestPolicy nativeExpressPolicy = ((SupperPolicy) policy).getRequestPolicy(7);
                if (nativeExpressPolicy instanceof NativeExpressPolicy) {
                    adRequest.setPolicy(nativeExpressPolicy);
                    requestExpressFeedAd(activity, adRequest.getCodeId(),
                            (NativeExpressPolicy) nativeExpressPolicy, callback);
                } else {
                    super.handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                }
            } else {
                super.handleUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * The accepted image size and ad count come straight from the request. The result goes to
         * StreamFeedAdListener, which also gets this requester, the activity, the policy and the
         * batch callback.
         */
        private void requestStreamAd(Activity activity, String codeId, NativePolicy policy,
                                     AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "945593053";
            }
            Logger.d(TAG3, "requestStreamAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getWidth(), adRequest.getHeight())
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadStream(slot, new StreamFeedAdListener(this, activity,
                    policy, callback));
        }

        /**
         * Type 8 is the policy type cast to InteractionExpressPolicy; the type 6 path unwraps the
         * same type 8 entry that interaction and new-interaction requests use.
         */
        private void dispatchInteractionExpress(Activity activity, AdRequestPolicy policy,
                                                AdBatchHelper.AdLoadCallback callback, String adsAdvType) {
            if (policy.getType() == 8) {
                requestFullScreenAd(activity, adRequest.getCodeId(),
                        (InteractionExpressPolicy) policy, callback, adsAdvType);
            } else if (policy.getType() == 6) {
                AdRequestPolicy interactionExpressPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                if (interactionExpressPolicy instanceof InteractionExpressPolicy) {
                    adRequest.setPolicy(interactionExpressPolicy);
                    requestFullScreenAd(activity, adRequest.getCodeId(),
                            (InteractionExpressPolicy) interactionExpressPolicy, callback, adsAdvType);
                } else {
                    super.handleUnsupportedPolicyName(activity,
                            "POLICY_NAME_INTERACTION_EXPRESS");
                }
            } else {
                super.handleUnsupportedPolicy(activity, policy);
            }
        }

        private void requestFullScreenAd(Activity activity, String codeId,
                                         InteractionExpressPolicy policy,
                                         AdBatchHelper.AdLoadCallback callback, String adType) {
            if (testMode) {
                codeId = "901121073";
            }
            // The orientation is fixed at 1 and the express size at the full screen size in dp, so
            // request width, height and ad count are ignored for this load.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(context),
                            ScreenUtils.getScreenHeightDp(context))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            InteractionExpressAdListener interactionListener = policy.getListener();
            // Reuses the requester's TTAdNative when an earlier full-screen, reward or draw-feed
            // load has already created one.
            if (ttAdNative == null) {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            }
            ttAdNative.loadFullScreenVideoAd(slot, new FullScreenLoadListener(this, activity,
                    interactionListener, callback));
        }

        /**
         * The orientation comes from the policy and goes both into the slot and into the test code
         * id choice. Server-side verification data is attached only when the policy has options
         * set, and for express rewards the view size is the full screen in dp.
         */
        private void requestRewardVideoAd(Activity activity, String codeId, RewardeVideoPolicy policy,
                                          AdBatchHelper.AdLoadCallback callback, boolean isExpress) {
            int orientation = policy.getOrientation();
            // Test mode picks one of four fixed code ids from two choices: express or not, and
            // whether the orientation equals 2.
            if (testMode) {
                if (isExpress) {
                    if (policy.getOrientation() == 2) {
                        codeId = "901121543";
                    } else {
                        codeId = "901121593";
                    }
                } else {
                    if (policy.getOrientation() == 2) {
                        codeId = "901121430";
                    } else {
                        codeId = "901121365";
                    }
                }
            }


            Logger.d(TAG3, "requestRewardVideoAd orientation : " + orientation
                    + ", isExpress: " + isExpress + ", codeId: " + codeId);
            RewardedVideoAdListener rewardedVideoAdListener = policy.getListener();

            if (ttAdNative == null) {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            }
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setOrientation(orientation);
            // When present, the user id and a custom data string go into the slot; the custom data
            // has macros replaced using the final code id, so in test mode the test id is
            // substituted.
            ServerVerificationOptions verificationOptions = policy.getServerVerificationOptions();
            if (verificationOptions != null) {
                String userId = verificationOptions.getUserId();
                String customData = verificationOptions.getReplaceMacroCustomData(codeId, "chuanshanjia");
                Logger.d(TAG3, "requestRewardVideoAd set ServerVerificationOptions, userId : "
                        + userId + ",customData : " + customData);
                builder.setUserID(userId); //用户id,必传参数
                builder.setMediaExtra(customData); //附加参数，可选
            } else {
                Logger.d(TAG3, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            if (isExpress) {
                builder.setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(context),
                        ScreenUtils.getScreenHeightDp(context));
            }
            // The AdInfo2 is created before loading and handed to the loader, so the reward
            // listener reports against this request's info object.
            AdInfo2 adInfo = adRequest.createAdInfo();
            AdSlot adSlot = builder.build();
            ttAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoader(this, activity,
                    rewardedVideoAdListener, adInfo, callback));
        }

        /**
         * Requests plain native ads with the given native ad type, 1 for banner or 2 for
         * interaction per dispatchNativeAd, using the request's image size and ad count.
         */
        private void requestNativeAd(Activity activity, String codeId, NativePolicy policy,
                                     AdBatchHelper.AdLoadCallback callback, int nativeAdType) {
            // Test mode picks between two fixed code ids by native ad type: 2 gets one id and
            // every other type the other.
            if (testMode) {
                if (nativeAdType == 2) {
                    codeId = "901121435";
                } else {
                    codeId = "901121423";
                }
            }
            Logger.d(TAG3, "requestNativeAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getWidth(), adRequest.getHeight())
                    .setNativeAdType(nativeAdType)
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadNativeAd(slot, new NativeAdLoader(this, activity,
                    policy, callback));
        }

        /**
         * Feed ads use the request's image size and ad count; FeedAdListener receives the result
         * along with this requester and the policy.
         */
        private void requestFeedAd(Activity activity, String codeId, NativePolicy policy,
                                   AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121737";
            }
            Logger.d(TAG3, "requestFeedAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getWidth(), adRequest.getHeight())
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadFeedAd(slot, new FeedAdListener(this, activity,
                    policy, callback));
        }

        /**
         * Type 11 is the policy type cast to NativeDrawFeedPolicy; a type 6 SupperPolicy is
         * unwrapped to its type 11 entry, which also replaces the request's policy.
         */
        private void dispatchNativeDrawFeed(Activity activity, AdRequestPolicy policy,
                                            AdBatchHelper.AdLoadCallback callback, String adsAdvType) {
            if (policy.getType() == 11) {
                requestNativeDrawFeedAd(activity, adRequest.getCodeId(),
                        (NativeDrawFeedPolicy) policy, callback);
            } else if (policy.getType() == 6) {
                AdRequestPolicy nativePolicy = ((SupperPolicy) policy).getRequestPolicy(11);
                if (nativePolicy instanceof NativeDrawFeedPolicy) {
                    adRequest.setPolicy(nativePolicy);
                    requestNativeDrawFeedAd(activity, adRequest.getCodeId(),
                            (NativeDrawFeedPolicy) nativePolicy, callback);
                } else {
                    super.handleUnsupportedPolicyName(activity, "POLICY_NATIVE_DRAW_FEED");
                }
            } else {
                super.handleUnsupportedPolicy(activity, policy);
            }
        }

        private void requestNativeDrawFeedAd(Activity activity, String codeId,
                                             NativeDrawFeedPolicy policy,
                                             AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121709";
            }
            Logger.d(TAG3, "requestNativeDrawFeedImpl codeId : " + codeId);
            NativeDrawFeedAdListener listener = policy.getListener();
            // The policy's view size overrides the request only when positive. Width falls back to
            // the request width, but height falls back to 0, not the request height: a policy of 0
            // x 0 with a request of 360 x 640 yields 360 x 0.
            int width = adRequest.getWidth();
            int width_ = policy.getViewWidth();
            if (width_ > 0) {
                width = width_;
            }
            int height = 0;
            int height_ = policy.getViewHeight();
            if (height_ > 0) {
                height = height_;
            }
            if (ttAdNative == null) {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // Both the policy and its listener are handed over, so DrawFeedAdLoadListener has the
            // policy's settings as well as the caller's listener.
            ttAdNative.loadDrawFeedAd(adSlot, new DrawFeedAdLoadListener(this, activity,
                    policy, listener, callback));
        }

        /**
         * Express feed ads use the same width and height fallback as the draw feed. The image size
         * is fixed at 640 x 320 whatever the request asks for.
         */
        private void requestExpressFeedAd(Activity activity, String codeId,
                                          NativeExpressPolicy policy,
                                          AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121253";
            }
            Logger.d(TAG3, "requestExpressFeedAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            NativeExpressAdListener expressAdListener = policy.getListener();

            // Width is the request width unless the policy gives a positive one; height is 0
            // unless the policy gives a positive one.
            int width = adRequest.getWidth();
            int width_ = policy.getViewWidth();
            if (width_ > 0) {
                width = width_;
            }

            int height = 0;
            int height_ = policy.getViewHeight();
            if (height_ > 0) {
                height = height_;
            }
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadNativeExpressAd(slot, new ExpressAdLoadListener(this, activity,
                    expressAdListener, callback));
        }

        /**
         * Express banners take their view size from the policy when positive and otherwise from
         * the request width with height 0. The image size is fixed at 640 x 320.
         */
        private void requestExpressBannerAd(Activity activity, String codeId,
                                            BannerPolicy policy,
                                            AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121246";
            }
            Logger.d(TAG3, "requestExpressBannerAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            BannerAdListener listener = policy.getListener();

            int width = adRequest.getWidth();
            int width_ = policy.getViewWidth();
            if (width_ > 0) {
                width = width_;
            }

            int height = 0;
            int height_ = policy.getViewHeight();
            if (height_ > 0) {
                height = height_;
            }

            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadBannerExpressAd(slot, new BannerLoadListener(this, activity,
                    listener, callback));
        }

        /**
         * Interaction express ads use the same size fallback as the other express loads but set no
         * image size. The result goes to NativeExpressAdLoadListener with the policy's listener.
         */
        private void requestInteractionExpressAd(Activity activity, String codeId,
                                                 InteractionExpressPolicy policy,
                                                 AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121133";
            }
            Logger.d(TAG3, "requestInteractionExpressAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            InteractionExpressAdListener interactionListener = policy.getListener();

            int width = adRequest.getWidth();
            int width_ = policy.getViewWidth();
            if (width_ > 0) {
                width = width_;
            }

            int height = 0;
            int height_ = policy.getViewHeight();
            if (height_ > 0) {
                height = height_;
            }
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadInteractionExpressAd(slot, new NativeExpressAdLoadListener(
                    this, activity, interactionListener, callback));
        }

        /**
         * Express draw-feed ads use the same width and height fallback. The policy's
         * DrawFeedExpressAdListener and the batch callback go to DrawFeedExpressLoadListener.
         */
        private void requestDrawFeedExpressAd(Activity activity, String codeId,
                                              DrawFeedExpressPolicy policy,
                                              AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "901121041";
            }
            Logger.d(TAG3, "requestDrawFeedExpressAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            DrawFeedExpressAdListener drawFeedListener = policy.getListener();

            int width = adRequest.getWidth();
            int width_ = policy.getViewWidth();
            if (width_ > 0) {
                width = width_;
            }

            int height = 0;
            int height_ = policy.getViewHeight();
            if (height_ > 0) {
                height = height_;
            }
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadExpressDrawFeedAd(slot, new DrawFeedExpressLoadListener(
                    this, activity, drawFeedListener, callback));
        }

        /**
         * Runs on the UI thread via requestSplashAdSafely. It works out a pixel size from the
         * policy, the cached container height and the screen size, passes it as the image size,
         * passes the same size in dp as the express size, and uses the base class timeout,
         * narrowed to int.
         */
        private void requestSplashAd(Activity activity, String codeId, SplashPolicy policy,
                                     AdBatchHelper.AdLoadCallback callback) {
            if (testMode) {
                codeId = "801121648";
            }
            Logger.d(TAG3, "requestSplashAd codeId : " + codeId);
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            SplashAdListener splashAdListener = policy.getListener();
            int width = policy.getViewWidth();
            int height = policy.getViewHeight();
            // Reads the container height that SplashView caches in shared preferences, defaulting
            // to 0 when none was stored.
            int containerHeight = SharedPrefsHelper.getInt(context,
                    SplashView.KEY_SPLASH_CONTAINER_HEIGHT, 0);
            Logger.d(TAG3, "requestSplashAd origin viewWidth: " + width
                    + ",viewHeight:" + height + ",containerHeight:" + containerHeight);
            // use the cached container height when it is larger than the requested height
            if (height < containerHeight) {
                height = containerHeight;
            }
            // A zero width or height after the container check falls back to the screen size in
            // pixels. For example, a policy of 0 x 1600 with a cached container of 1800 becomes
            // screen width x 1800.
            width = width == 0 ? ScreenUtils.getScreenWidth(context) : width;
            height = height == 0 ? ScreenUtils.getScreenHeight(context) : height;
            // The same sizes are converted to dp for the express view, since
            // setExpressViewAcceptedSize takes dp while the image size stays in pixels.
            float widthDP = ScreenUtils.px2dp(context, width);
            float heightDP = ScreenUtils.px2dp(context, height);
            Logger.d(TAG3, "requestSplashAd fixed viewWidth: " + width + "px, viewWidthDP:" + widthDP
                    + "dp, viewHeight:" + height + "px, viewHeightDP:" + heightDP + "dp");
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)//符合场景的广告尺寸
                    .setExpressViewAcceptedSize(widthDP, heightDP)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // The (int) cast drops any fraction of the base class timeout value.
            mTTAdNative.loadSplashAd(slot, new TTSplashAdCallback(this, activity, width, height,
                    policy, splashAdListener, callback), (int) timeout);
        }

        /**
         * Any throwable from the splash load, including a cast or SDK error, is reported as a
         * "REQUEST_IO_EXCEPTION" failure with code "0" and the exception message.
         */
        private void requestSplashAdSafely(Activity activity, String codeId, SplashPolicy policy,
                                           AdBatchHelper.AdLoadCallback callback) {
            try {
                requestSplashAd(activity, codeId, policy, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION",
                        "0", ExceptionUtils.getMessage(e));
            }
        }

        /**
         * Unlocks the keyguard when the ad's extras record a finished download, or failing that a
         * finished install. Both extras are cast to boolean, so they must be Boolean when present,
         * as the download listener writes them.
         */
        private void checkNeedUnlockKeyguard(AdInfo2 adInfo) {
            Object onInstalled = adInfo.getExtra(ON_INSTALLED_KEY);
            Object onDownloadFinished = adInfo.getExtra(ON_DOWNLOAD_FINISHED_KEY);
            Logger.d(TAG3, "checkNeedUnlockKeyguard onDownloadFinished: " + onDownloadFinished
                    + ", isInstalled: " + onInstalled);
            if (onDownloadFinished != null && (boolean) onDownloadFinished) {
                AppInstallHelper.unlockKeyguard(context, null);
            } else if (onInstalled != null && (boolean) onInstalled) {
                AppInstallHelper.unlockKeyguard(context, null);
            }
        }

        /**
         * Creates one download listener per ad, stores it in downloadListeners under the ad's
         * uuid, and attaches it to the ad if it is one of the four SDK ad types checked below. The
         * listener turns SDK download events into DownloadCallback calls and extras on adInfo.
         */
        private void bindDownloadListener(AdInfo2 adInfo, Object data) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                // isStart makes onDownloadStart fire once per download and lets onDownloadFinished
                // tell a tracked download from one it never saw start; isStartForInstall lets
                // onInstalled report only after a download was seen active.
                boolean isStart = false;
                boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    Logger.d(TAG3, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.d(TAG3, "bindDownloadListener onDownloadActive, isStart: " + isStart
                            + ", totalBytes: "
                            + totalBytes
                            + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    // The first active event after creation, or after a finish reset isStart,
                    // reports the download start.
                    if (!isStart) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            Logger.e(TAG3, "bindDownloadListener onDownloadActive, ttDownload "
                                    + "the mCallback is null");
                        }
                        isStart = true;
                    }
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }
                    // Progress is a whole percentage: 512 of 2048 bytes gives 512 * 100 / 2048 =
                    // 25. The multiply happens in long arithmetic first, so large byte counts
                    // don't overflow int.
                    if (totalBytes > 0) {
                        long progress = currBytes * 100 / totalBytes;
                        String progressText = "" + progress;
                        Logger.d(TAG3, "bindDownloadListener onDownloadActive, progress: " + progressText
                                + ", appName" + appName + ", fileName: " + fileName);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, Integer.parseInt(progressText));
                        } else {
                            Logger.e(TAG3, "bindDownloadListener onDownloadActive, ttDownload "
                                    + "the mCallback is null");
                        }
                    } else {
                        // An unknown total size still reports progress 0, so the callback receives
                        // a progress event even without a byte count.
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        Logger.e(TAG3, "bindDownloadListener onDownloadActive, ttDownload the "
                                + "totalBytes is 0");
                    }
                }

                // A pause is only logged; the DownloadCallback is not told.
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.d(TAG3, "bindDownloadListener onDownloadPaused, totalBytes: " + totalBytes
                            + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    if (totalBytes > 0) {
                        long progress = currBytes * 100 / totalBytes;
                        String progressText = "" + progress;
                        Logger.d(TAG3, "bindDownloadListener onDownloadPaused, progress: " + progressText
                                + ", appName" + appName + ", fileName: " + fileName);
                    } else {
                        Logger.e(TAG3, "bindDownloadListener onDownloadPaused, ttDownload the "
                                + "totalBytes is 0");
                    }
                }

                // A failure reports only the ad's uuid, with a null throwable, then drops this
                // listener from the shared map.
                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.d(TAG3, "bindDownloadListener onDownloadFailed, totalBytes: " + totalBytes
                            + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), (Throwable) null);
                    } else {
                        Logger.e(TAG3, "bindDownloadListener onDownloadFailed, ttDownload the"
                                + " mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                // Records the finished download on adInfo before anything else, so
                // checkNeedUnlockKeyguard sees it even when this listener never saw the download
                // start.
                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    adInfo.putExtra(ON_DOWNLOAD_FINISHED_KEY, true);
                    // A finish with no tracked start returns early: no callback and no keyguard
                    // unlock here.
                    if (!isStart) {
                        Logger.d(TAG3, "bindDownloadListener onDownloadFinished, isStart: " + isStart
                                + ", totalBytes" + totalBytes + ", appName" + appName + ", fileName: " + fileName);
                        return;
                    }
                    Logger.d(TAG3, "bindDownloadListener onDownloadFinished, totalBytes: "
                            + totalBytes + ", appName" + appName + ", fileName: " + fileName);
                    // Resetting isStart lets a later active event report a fresh start for a new
                    // download.
                    isStart = false;
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFinished(adInfo.getUuid(), fileName);
                    } else {
                        Logger.e(TAG3, "bindDownloadListener onDownloadFinished, ttDownload "
                                + "the mCallback is null");
                    }
                    // After a tracked download finishes, the keyguard is unlocked directly, not
                    // only through the extras.
                    AppInstallHelper.unlockKeyguard(context, null);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Logger.d(TAG3, "bindDownloadListener onInstalled, appName" + appName
                            + ", fileName: " + fileName);
                    // Records the install on adInfo whatever else happens, for
                    // checkNeedUnlockKeyguard.
                    adInfo.putExtra(ON_INSTALLED_KEY, true);
                    if (downloadCallback != null) {
                        // onInstalled reaches the callback only once per active download; an
                        // install event with no active event since the last report is only logged.
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            Logger.d(TAG3, "bindDownloadListener onInstalled, "
                                    + "isStartForInstall" + isStartForInstall
                                    + ", appName: " + appName + ", fileName: " + fileName);
                        }
                    } else {
                        Logger.e(TAG3, "bindDownloadListener onInstalled, ttDownload the"
                                + " mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            // Stored before attaching, so the map has the listener even when data is none of the
            // four SDK ad types and nothing gets attached.
            downloadListeners.put(adInfo.getUuid(), downloadListener);
            if (data instanceof TTNativeAd) {
                ((TTNativeAd) data).setDownloadListener(downloadListener);
            } else if (data instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) data).setDownloadListener(downloadListener);
            } else if (data instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) data).setDownloadListener(downloadListener);
            } else if (data instanceof CSJSplashAd) {
                ((CSJSplashAd) data).setDownloadListener(downloadListener);
            }
        }

        /**
         * Builds the ad view through NativeAdViewHolder, returning null when its layout failed to
         * inflate. For feed ads it installs a video view and a logging video listener. It binds a
         * download listener for download-type ads and registers the container and creative button
         * with the SDK for click handling.
         */
        private View inflateNativeAdView(Context context, TTNativeAd nativeAd,
                                         NativePolicy policy, AdInfo2 adInfo,
                                         NativeViewBinder viewBinder,
                                         SimpleNativeAdCallBack reportCallBack,
                                         NativeAdRenderListener renderListener) {
            NativeAdListener nativeAdListener = policy.getListener();
            NativeAdViewHolder adViewHolder = new NativeAdViewHolder(context,
                    viewBinder, nativeAdListener, reportCallBack, renderListener);
            // The null return happens before any listener is set on the ad, so the caller must
            // handle a missing view.
            if (adViewHolder.isInflateLayout() == false) {
                Logger.e(TAG3, "inflateNativeAdView adView is null");
                return null;
            }
            if (nativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) nativeAd;
                // Only image modes 5 and 15 get the SDK's ad view installed as the holder's video
                // view.
                if (ttFeedAd.getImageMode() == 5
                        || ttFeedAd.getImageMode() == 15) {
                    adViewHolder.setVideoView(nativeAd.getAdView());
                }
                // This video listener only logs; playback events are not forwarded to
                // nativeAdListener.
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoLoad. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoError. errorCode: " + errorCode + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoAdStartPlay. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(long duration, long currD) {
                        //Duration 整个视频的长度
                        //CurrD 播放的位置
                        Logger.d(TAG3, "inflateNativeAdView, onVideoAdContinuePlay. " + duration + " , " + currD);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        Logger.d(TAG3, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }
                });
            }
            // Inflation happens after the video view is set, so the holder can place it in the
            // inflated layout.
            ViewGroup adContainer = adViewHolder.inflate();
            // Interaction type 4 marks the ad info with action type 2 and binds a download
            // listener, the same check parseNativeAd makes.
            if (4 == nativeAd.getInteractionType()) {
                adInfo.setActionType(2);
                bindDownloadListener(adInfo, nativeAd);
            }
            // The whole container is the click view, while the creative view list holds only the
            // creative button, and stays empty when the layout has none.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adContainer);
            List<View> creativeViewList = new ArrayList<>();
            TextView creativeButton = adViewHolder.getCreativeButton();
            if (creativeButton != null) {
                creativeViewList.add(creativeButton);
            }
            // The interaction listener gets the policy's listener, the report callback and adInfo,
            // so clicks and impressions are reported against this ad.
            nativeAd.registerViewForInteraction(adContainer,
                    clickViewList, creativeViewList,
                    new TTNativeAdInteractionListener(TTAdRequester.this,
                            nativeAdListener, reportCallBack, adInfo));
            Logger.d(TAG3, "inflateNativeAdView, InteractionType = "
                    + nativeAd.getInteractionType() + ", adInfo:" + adInfo);
            return adContainer;
        }

        /**
         * The SDK dislike dialog needs an Activity, which is found from the clicked view; when the
         * view has no Activity, nothing is shown and the event is only logged.
         */
        private void showDislikeDialog(View dislikeView, AdInfo2 adInfo, TTNativeAd ad) {
            Activity rootActivity = ViewUtils.getActivity(dislikeView);
            if (rootActivity != null) {
                Logger.d(TAG3, "negativeFeedback showDislikeDialog");
                TTAdDislike dislikeDialog = ad.getDislikeDialog(rootActivity);
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Logger.d(TAG3, "negativeFeedback showDislikeDialog#onSelected position: "
                                + position + ", value: "
                                + value +
                                ", enforce: " + enforce);
                        // Only a selection produces an event: the chosen value is dispatched with
                        // adInfo as a DislikeEvent2. Cancel and show are only logged.
                        EventDispatcher.getInstance().dispatch(context, new DislikeEvent2(adInfo, value));
                    }

                    @Override
                    public void onCancel() {
                        Logger.d(TAG3, "negativeFeedback showDislikeDialog#onCancel");
                    }

                    @Override
                    public void onShow() {
                        Logger.d(TAG3, "negativeFeedback showDislikeDialog#onShow");
                    }
                });
                dislikeDialog.showDislikeDialog();
            } else {
                Logger.d(TAG3, "negativeFeedback rootActivity is null, can not show dialog");
            }
        }

        /**
         * Maps the SDK image mode to this framework's image type: 15 and 5 give 4, 16, 2 and 3
         * give 3, 4 gives 5, and any other mode gives 1. For example, image mode 2 becomes type 3.
         */
        private void applyImageMode(int imageMode, AdInfo2 adInfo) {
            Logger.d(TAG3, "parseNativeAd imageMode: " + imageMode + ", 3 大图 2小图 4 组图 5 视频 其它：未知类型");
            if (imageMode == 15) {
                adInfo.setImageType(4);
            } else if (imageMode == 16
                    || imageMode == 2
                    || imageMode == 3) {
                adInfo.setImageType(3);
            } else if (imageMode == 4) {
                adInfo.setImageType(5);
            } else if (imageMode == 5) {
                adInfo.setImageType(4);
            } else {
                adInfo.setImageType(1);
            }
        }

        /**
         * Copies the package name, when non-empty, and a positive price from the SDK's extra-info
         * map onto adInfo; a null map does nothing. The casts expect String, Long and Integer
         * values for those keys.
         */
        private void addMediaExtraInfo(AdInfo2 adInfo, Map<String, Object> mediaExtraInfo) {
            if (mediaExtraInfo != null) {
                String adPackageName = (String) mediaExtraInfo.get("ad_package_name");
                if (!TextUtils.isEmpty(adPackageName)) {
                    Logger.d(TAG3, "addMediaExtraInfo adPackageName: " + adPackageName);
                    adInfo.setAppPackage(adPackageName);
                }

                // The creative id is only logged, not stored.
                Long creativeId = (Long) mediaExtraInfo.get("creative_id");
                Logger.d(TAG3, "addMediaExtraInfo creativeId: " + creativeId);
                Integer price = (Integer) mediaExtraInfo.get("price");
                Logger.d(TAG3, "addMediaExtraInfo price: " + price);
                // A positive price updates both the ad's eCPM and the request's shared price info;
                // null, zero or negative prices leave both alone.
                if (price != null && price > 0) {
                    adInfo.setEcpm(price);
                    adRequest.getPriceInfo().updateEcpm(price);
                }
                // Logs every entry with its runtime class, which shows what types the SDK put in
                // the map.
                for (Map.Entry<String, Object> entry : mediaExtraInfo.entrySet()) {
                    Object value = entry.getValue();
                    Logger.d(TAG3, "addMediaExtraInfo" + " key: " + entry.getKey() + ", value: " + value
                            + ", class: " + (value != null ? value.getClass() : null));
                }
            }
        }

        /**
         * Copies an SDK native ad's text, logo, icon, images, compliance details, image type,
         * button text, action type and extra info onto adInfo and, when given, adAppInfo.
         */
        private void parseNativeAd(TTNativeAd nativeAd, AdInfo2 adInfo, AdAppInfo adAppInfo) {
            if (nativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) nativeAd;
                // Feed ads carry a video duration in seconds as a double; the int cast truncates
                // it, so 15.8 becomes 15.
                double duration = ttFeedAd.getVideoDuration();
                Logger.d(TAG3, "parseNativeAd videoDuration: " + duration);
                adInfo.setVideoDuration((int) duration);
            }

            adInfo.setTitle(nativeAd.getTitle());
            String description = nativeAd.getDescription();
            adInfo.setDesc(description);

            adInfo.setAdLogo(nativeAd.getAdLogo());
            adInfo.setSource(nativeAd.getSource());

            // The icon URL is copied to adInfo only when the image exists and reports itself
            // valid.
            TTImage ttImage = nativeAd.getIcon();
            if (ttImage != null) {
                if (ttImage.isValid()) {
                    String imageUrl = ttImage.getImageUrl();
                    adInfo.setIconUrl(imageUrl);
                }
            }

            // Compliance details fill adAppInfo only when the ad has them; with a null adAppInfo
            // they are only logged.
            ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
            if (complianceInfo != null) {
                String developerName = complianceInfo.getDeveloperName();
                String privacyUrl = complianceInfo.getPrivacyUrl();
                String appName = complianceInfo.getAppName();
                String appVersion = complianceInfo.getAppVersion();
                Logger.d(TAG3, "parseNativeAd getAppName: " + appName
                        + ", getAppVersion: " + appVersion
                        + ", getDeveloperName: " + developerName
                        + ", getPrivacyUrl: " + privacyUrl);
                Map<String, String> permissionsMap = complianceInfo.getPermissionsMap();
                // Each permission entry becomes an AppPermissionInfo.Permission on adAppInfo, in
                // the map's iteration order.
                if (permissionsMap != null && !permissionsMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Logger.d(TAG3, "parseNativeAd permissionsMap Key: " + key + ", Value: " + value);
                        if (adAppInfo != null) {
                            AppPermissionInfo.Permission appPermission = new AppPermissionInfo.Permission(key, value);
                            adAppInfo.addPermission(appPermission);
                        }
                    }
                } else {
                    Logger.d(TAG3, "parseNativeAd permissionsMap is null or empty");
                }
                if (adAppInfo != null) {
                    adAppInfo.setAppName(appName);
                    adAppInfo.setDesc(description);
                    adAppInfo.setVersionName(appVersion);
                    // Unlike adInfo, adAppInfo takes the icon URL whenever an icon object exists,
                    // without the validity check.
                    adAppInfo.setIconUrl(ttImage != null ? ttImage.getImageUrl() : null);
                    adAppInfo.setPublisher(developerName);
                    adAppInfo.setPrivacyUrl(privacyUrl);
                }
            }
            // One image sets a single URL and size, and only if valid. Two or more set a URL list
            // that skips nulls but not invalid images, and the stored size is that of the last
            // non-null image: with three images, the third's width and height win.
            List<TTImage> imageList = nativeAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                int imageUrlListSize = imageList.size();
                Logger.d(TAG3, "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                if (imageUrlListSize == 1) {
                    TTImage singleImage = imageList.get(0);
                    if (singleImage != null && singleImage.isValid()) {
                        String imageUrl = singleImage.getImageUrl();
                        adInfo.setImageUrl(imageUrl);
                        adInfo.setImageSize(singleImage.getWidth(), singleImage.getHeight());
                    }
                } else {
                    List<String> imageUrls = new ArrayList<>();
                    for (TTImage image : imageList) {
                        if (image != null) {
                            imageUrls.add(image.getImageUrl());
                            adInfo.setImageSize(image.getWidth(), image.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageUrls);
                }
            }
            // Image type is set after the image URLs, from the SDK's image mode through
            // applyImageMode.
            applyImageMode(nativeAd.getImageMode(), adInfo);
            String actionText = nativeAd.getButtonText();
            Logger.d(TAG3, "parseNativeAd buttonText: " + actionText);
            adInfo.setButtonText(actionText);
            // Interaction type 4 sets action type 2 on adInfo; other types leave the action type
            // unchanged.
            if (4 == nativeAd.getInteractionType()) { //下载
                adInfo.setActionType(2);
            }
            // Extra info is applied last, so a positive price in it updates the request's price
            // info after the other fields are set.
            Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
            addMediaExtraInfo(adInfo, mediaExtraInfo);
        }

        /**
         * Builds the same slot as requestFullScreenAd, with orientation 1 and full screen size in
         * dp, and the same test code id. It hands the result to InsertLoadListener instead.
         */
        private void requestFullScreenVideoAd(Activity activity, String codeId,
                                              InteractionExpressPolicy policy,
                                              AdBatchHelper.AdLoadCallback callback,
                                              String adType) {
            if (testMode) {
                codeId = "901121073";
            }
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(context),
                            ScreenUtils.getScreenHeightDp(context))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            InteractionExpressAdListener interactionListener = policy.getListener();
            if (ttAdNative == null) {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            }
            // Shares the lazily created ttAdNative with the other full-screen, reward and
            // draw-feed loads of this requester.
            ttAdNative.loadFullScreenVideoAd(slot, new InsertLoadListener(this, activity,
                    interactionListener, callback));
        }
    }
}
