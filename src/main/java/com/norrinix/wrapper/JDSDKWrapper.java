package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.Logger;
import com.norrinix.ScreenUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.splash.JADSplash;

import java.util.Map;

/**
 * Wrapper of the JD ad SDK: splash ads and self-rendered native ads.
 */
public class JDSDKWrapper extends RequestSDKWrapper {

    public static String sdkVersion = "";
    public static String sTag = "JDSDKWrapper_" + sdkVersion;
    public String appId;
    /**
     * Written from the SDK's init callback and read by requests; a request made before init
     * succeeds is still sent, and the SDK answers it with a load failure.
     */
    public volatile boolean initialized;

    public JDSDKWrapper(Context context) {
        super(context);
    }

    public static String getTag() {
        return sTag;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public void setExtraParams(Map<String, Object> extraParams) {
        sdkVersion = JADYunSdk.getSDKVersion();
        sTag = "JDSDKWrapper_" + sdkVersion;
        appId = (String) extraParams.get("app_id");
        Logger.d(sTag, "init. appId = " + appId);
        if (JADYunSdk.isInitSuccess()) {
            initialized = true;
            return;
        }
        JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(Logger.DEBUG)
                .setPrivateController(new JADPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return ReaperCustomController.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public String getOaid() {
                        return ReaperCustomController.getDevOaid();
                    }
                })
                .setSupportMultiProcess(false)
                .build();
        JADYunSdk.asyncInit(context, config, new JADInitCallback() {
            @Override
            public void onInitSuccess() {
                initialized = true;
                reportSdkEvent();
            }

            @Override
            public void onInitFailure(int code, String msg) {
                Logger.e(sTag, "JD init failed. code: " + code + ", msg: " + msg);
            }
        });
    }

    @Override
    public String getSdkName() {
        return "jd_sdk";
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
    public void onLimitPersonalAdsChanged() {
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

    @Override
    public AsyncAdRequester createRequester(AdRequest request, AdRequestCallback callback) {
        return new TTAdRequester(request, callback);
    }

    /**
     * One requester per AdRequest. It routes by advType and policy type, and keeps the SDK ad it
     * creates referenced.
     */
    public class TTAdRequester extends AsyncAdRequester {
        public final JDSDKWrapper wrapper = JDSDKWrapper.this;
        public JADSplash splashAd;
        public JADNative nativeAd;

        public TTAdRequester(AdRequest request, AdRequestCallback callback) {
            super(request, callback);
        }

        /**
         * A result that arrives after the timeout still goes into the batch, through
         * reportResult.
         */
        public void handleExpiredCallback(AdBatchHelper.AdLoadCallback loadCallback) {
            reportResult(loadCallback);
        }

        @Override
        public void performRequest(final Activity activity) {
            AdRequestPolicy policy = adRequest.getPolicy();
            final AdBatchHelper.AdLoadCallback callback = adRequest.getLoadCallback();
            String advType = adRequest.getAdsAdvType();
            Logger.d(sTag, "The AdRequestPolicy type is "
                    + policy.getTypeName() + ", adsAdvType = " + advType);
            switch (advType) {
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getCodeId(), (NativePolicy) policy, callback);
                        return;
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setPolicy(requestPolicy);
                            requestNativeAd(activity, adRequest.getCodeId(), (NativePolicy) requestPolicy,
                                    callback);
                            return;
                        }
                        handleUnsupportedPolicyName(activity, "POLICY_NATIVE");
                        return;
                    }
                    handleUnsupportedPolicy(activity, policy);
                    return;
                case "openapp_adv":
                    AdRequestPolicy splashPolicy = policy;
                    if (policy.getType() == 6) {
                        splashPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (!(splashPolicy instanceof SplashPolicy)) {
                            handleUnsupportedPolicyName(activity, "POLICY_SPLASH");
                            return;
                        }
                        adRequest.setPolicy(splashPolicy);
                    } else if (policy.getType() != 2) {
                        handleUnsupportedPolicy(activity, policy);
                        return;
                    }
                    final SplashPolicy finalPolicy = (SplashPolicy) splashPolicy;
                    // The splash view is built by the SDK, so the load starts on the UI thread.
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            requestSplashAd(activity, adRequest.getCodeId(), finalPolicy, callback);
                        }
                    });
                    return;
                default:
                    handleUnsupportedSource(activity);
            }
        }

        /**
         * The slot size is the policy's view size, fitted by SplashAdSize, in dp.
         */
        private void requestSplashAd(Activity activity, String codeId, SplashPolicy policy,
                                     AdBatchHelper.AdLoadCallback callback) {
            if (activity == null) {
                handleActivityReleased(activity);
                return;
            }
            Logger.d(sTag, "requestSplashAd codeId : " + codeId);
            SplashAdListener listener = policy.getListener();
            SplashAdSize size = SplashAdSize.getOptimalSplashAdSize(context,
                    policy.getViewWidth(), policy.getViewHeight());
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(codeId)
                    .setSize(ScreenUtils.px2dp(context, size.getWidth()),
                            ScreenUtils.px2dp(context, size.getHeight()))
                    .setTolerateTime(timeout / 1000f)
                    .build();
            AdInfo2 adInfo = adRequest.createAdInfo();
            splashAd = new JADSplash(activity, slot);
            splashAd.loadAd(new SplashAdLoadListener(this, adInfo, activity, size, policy, listener,
                    callback));
        }

        /**
         * The image size asked for is the request's width and height in dp.
         */
        private void requestNativeAd(Activity activity, String codeId, NativePolicy policy,
                                     AdBatchHelper.AdLoadCallback callback) {
            Logger.d(sTag, "requestNativeAd codeId : " + codeId);
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(codeId)
                    .setImageSize(adRequest.getWidth(), adRequest.getHeight())
                    .build();
            nativeAd = new JADNative(slot);
            nativeAd.loadAd(new JDNativeAdLoadListener(this, nativeAd, activity, policy, callback));
        }
    }
}
