package com.norrinix;

import android.app.Activity;
import android.content.Context;

import com.norrinix.config.ReaperAdSenseCollection;
import com.norrinix.loader.AdApkListener;
import com.norrinix.loader.AdResponser;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperViewManager;
import com.norrinix.loader.ShowToastListener;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.BiddingAdCallBack;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.wrapper.ISDKWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The heart of the layer. It knows each position's sources (ConfigDataUpdater), keeps one wrapper
 * per source SDK (made by name, see WRAPPER_CLASSES, and set up with the SDK's params), and answers
 * a position request: every source of the position is asked through its wrapper; the answers are
 * weighed in a ReaperAdSenseCollection, and the winning ads (or the reasons all failed) go to the
 * AdResponser, which calls the host listener on the UI thread.
 */
public class ReaperCore {
    public static final String TAG = "ReaperCore";

    /** Wrapper class of each source SDK, by the name the wrapper reports (getSdkName()). */
    public static final Map<String, String> WRAPPER_CLASSES = new HashMap<>();

    static {
        WRAPPER_CLASSES.put("chuanshanjia", "com.norrinix.wrapper.TTSDKWrapper");
        WRAPPER_CLASSES.put("guangdiantong", "com.norrinix.wrapper.GDTSDKWrapper");
        WRAPPER_CLASSES.put("kuaishou", "com.norrinix.wrapper.KSSDKWrapper");
        WRAPPER_CLASSES.put("baidu_sdk", "com.norrinix.wrapper.BaiduSDKWrapper");
        WRAPPER_CLASSES.put("iqy_ad_sdk", "com.norrinix.wrapper.IQYSDKWrapper");
        WRAPPER_CLASSES.put("jd_sdk", "com.norrinix.wrapper.JDSDKWrapper");
    }

    public Context mContext;
    public String mAppId;
    public String mAppKey;
    public volatile boolean mInited;
    public final Map<String, Object> mConfigValue = new HashMap<>();
    public final Map<String, ISDKWrapper> mWrappers = new HashMap<>();
    public boolean mIgnoreNoviceProtection;
    public boolean mInterceptApk;
    public ShowToastListener mShowToastListener;
    public AdApkListener mAdApkListener;
    public final Map<String, Object> mAppCategory = new HashMap<>();

    public synchronized void init(Context context, String appId, String appKey, boolean oldApi) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppKey = appKey;
        ConfigDataUpdater.load(mContext);
        Object limit = mConfigValue.get(PersonalAdsLimit.KEY);
        if (limit instanceof Boolean) {
            PersonalAdsLimit.setLimitPersonalAds(mContext, (Boolean) limit);
        }
        mInited = true;
        Logger.d(TAG, "init appId: " + appId);
    }

    public boolean isInit() {
        return mInited;
    }

    /**
     * Values from ReaperAdSDK.initConfigValue (applied at init): an entry whose value is a Map
     * holds the init params of the source SDK it is named after (they win over the position
     * config's "sdks"); "debug" switches logging; "limit_personal_ads" is the user's choice.
     */
    public synchronized void initConfigValue(Map<String, Object> config) {
        mConfigValue.putAll(config);
        Object debug = config.get("debug");
        if (debug instanceof Boolean) {
            Logger.DEBUG = (Boolean) debug;
        }
    }

    /** The wrapper of a source SDK, made and set up on first use; null when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized ISDKWrapper getWrapper(String sdkName) {
        ISDKWrapper wrapper = mWrappers.get(sdkName);
        if (wrapper != null) {
            return wrapper;
        }
        String className = WRAPPER_CLASSES.get(sdkName);
        if (className == null || mContext == null) {
            return null;
        }
        try {
            wrapper = (ISDKWrapper) Class.forName(className)
                    .getConstructor(Context.class).newInstance(mContext);
        } catch (Throwable e) {
            Logger.e(TAG, "no wrapper for " + sdkName + ": " + ExceptionUtils.getMessage(e));
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> configured = ConfigDataUpdater.getSdkParams().get(sdkName);
        if (configured != null) {
            params.putAll(configured);
        }
        Object own = mConfigValue.get(sdkName);
        if (own instanceof Map) {
            params.putAll((Map<String, Object>) own);
        }
        wrapper.setLimitPersonalAds(PersonalAdsLimit.isLimitPersonalAds(mContext));
        wrapper.setExtraParams(params);
        wrapper.setDownloadCallback(new ApkDownloadCallback());
        mWrappers.put(sdkName, wrapper);
        return wrapper;
    }

    /**
     * Requests ads of a position; returns the request id. The answer goes to responser, also when
     * the position has no source or nothing is inited.
     */
    public String requestAd(Activity activity, int adCount, String posId, AdResponser responser,
                            AdRequestPolicy policy) {
        String requestId = UUID.randomUUID().toString();
        List<AdSense> senses = ConfigDataUpdater.getAdSenses(posId);
        Logger.d(TAG, "requestAd posId: " + posId + ", requestId: " + requestId + ", senses: " + senses);
        if (!mInited) {
            responser.onResponse(AdResult.failure(requestId, policy,
                    new AdError2(null, "NOT_INITED", "4", "ReaperAdSDK not inited")));
            return requestId;
        }
        if (senses.isEmpty()) {
            responser.onResponse(AdResult.failure(requestId, policy,
                    new AdError2(null, "NO_AD_SENSE", "3", "no ad source configured for position " + posId)));
            return requestId;
        }
        new PositionRequest(requestId, posId, activity, adCount, responser, policy, senses).start();
        return requestId;
    }

    /**
     * One position request over all its sources.
     */
    public class PositionRequest implements AdSenseListener {
        public final String requestId;
        public final String posId;
        public final Activity activity;
        public final int adCount;
        public final AdResponser responser;
        public final AdRequestPolicy policy;
        public final List<AdSense> senses;
        public final ReaperAdSenseCollection collection;
        public final long deadline;
        public boolean answered;
        public int winPrice;

        public PositionRequest(String requestId, String posId, Activity activity, int adCount,
                               AdResponser responser, AdRequestPolicy policy, List<AdSense> senses) {
            this.requestId = requestId;
            this.posId = posId;
            this.activity = activity;
            this.adCount = adCount;
            this.responser = responser;
            this.policy = policy;
            this.senses = senses;
            this.deadline = policy.getTimeOut() > 0 ? System.currentTimeMillis() + policy.getTimeOut() : 0;
            collection = new ReaperAdSenseCollection(this, senses.get(0));
            for (int i = 1; i < senses.size(); i++) {
                collection.addAdSense(senses.get(i));
            }
        }

        /** Each source is asked off the main thread (a wrapper may wait for its SDK's init). */
        public void start() {
            for (final AdSense sense : senses) {
                DelayedExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        requestSense(sense);
                    }
                });
            }
        }

        private void requestSense(final AdSense sense) {
            ISDKWrapper wrapper = getWrapper(sense.sdkName);
            if (wrapper == null) {
                onSenseFailed(sense, new AdError2(sense.sdkName, "SDK_NOT_SUPPORT", "2",
                        "no wrapper for source " + sense.sdkName));
                return;
            }
            AdRequest request = new AdRequest(requestId, posId, sense, policy, adCount, deadline);
            request.setSize(Math.max(1, ScreenUtils.getScreenWidth(mContext)),
                    Math.max(1, ScreenUtils.getScreenHeight(mContext)));
            try {
                wrapper.showAd(activity, request, new AdRequestCallback() {
                    @Override
                    public void onResponse(Activity act, AdBatchHelper response) {
                        onSenseResponse(sense, response);
                    }
                });
            } catch (Throwable e) {
                onSenseFailed(sense, new AdError2(sense.sdkName, "REQUEST_IO_EXCEPTION", "0",
                        ExceptionUtils.getMessage(e)));
            }
        }

        private synchronized void onSenseResponse(AdSense sense, AdBatchHelper response) {
            Logger.d(TAG, "onSenseResponse " + sense + ", success: " + response.isSuccess());
            if (!response.isSuccess()) {
                AdError2 error = response.getError() != null ? response.getError()
                        : new AdError2(sense.sdkName, "AD_LOAD_SUCCESS_NO_AD", "201", "no ad");
                onSenseFailed(sense, error);
                return;
            }
            List<AdInfo2> infos = new ArrayList<>(response.getAdInfos());
            if (answered) {
                notifyLoss(infos, LossReasonMapper.REASON_LOW_PRICE);
                return;
            }
            collection.onAdSuccess(mContext, sense, infos);
            checkResult();
        }

        private synchronized void onSenseFailed(AdSense sense, AdError2 error) {
            Logger.d(TAG, "onSenseFailed " + sense + ": " + error);
            if (answered) {
                return;
            }
            collection.onAdFail(mContext, sense, error);
            checkResult();
        }

        @Override
        public synchronized void onAdSenseSuccess(AdSense adSense, List<AdInfo2> adInfos) {
            answerSuccess(adInfos);
        }

        private void checkResult() {
            if (answered) {
                return;
            }
            switch (collection.getCheckResult()) {
                case SUCCESS:
                    answerSuccess(collection.getHitAds());
                    break;
                case FAIL:
                    List<AdError2> errors = collection.getFailedAds();
                    AdError2 error = errors.size() == 1 ? errors.get(0)
                            : new AdError2(null, "ALL_SOURCES_FAILED", "5", errors.toString());
                    answered = true;
                    collection.release();
                    responser.onResponse(AdResult.failure(requestId, policy, error));
                    break;
                default:
                    break;
            }
        }

        private void answerSuccess(List<AdInfo2> adInfos) {
            if (answered) {
                notifyLoss(adInfos, LossReasonMapper.REASON_LOW_PRICE);
                return;
            }
            answered = true;
            for (AdInfo2 info : adInfos) {
                winPrice = Math.max(winPrice, info.getBidPrice());
            }
            for (AdInfo2 info : adInfos) {
                AdCallBack callBack = info.getAdCallBack();
                if (callBack instanceof BiddingAdCallBack && info.getAdSense() != null
                        && info.getAdSense().isBiddingType()) {
                    ((BiddingAdCallBack) callBack).sendWinNotification(info.getBidPrice(), 0);
                }
            }
            responser.onResponse(AdResult.success(requestId, policy, adInfos));
        }

        private void notifyLoss(List<AdInfo2> adInfos, int reason) {
            for (AdInfo2 info : adInfos) {
                AdCallBack callBack = info.getAdCallBack();
                if (callBack instanceof BiddingAdCallBack) {
                    ((BiddingAdCallBack) callBack).sendLossNotification(winPrice, reason, "");
                }
                EventDispatcher.getInstance().dispatch(mContext, new AdLossEvent(info, reason));
            }
        }
    }

    /** Forwards the sources' app downloads to the host's AdApkListener. */
    public class ApkDownloadCallback implements DownloadCallback {
        @Override
        public void onDownloadStart(AdInfo2 adInfo) {
            if (mAdApkListener != null) {
                mAdApkListener.onDownloadStart(adInfo.getUuid());
            }
        }

        @Override
        public void onDownloadProgress(AdInfo2 adInfo, int progress) {
            Logger.d(TAG, "download " + adInfo.getUuid() + ": " + progress);
        }

        @Override
        public void onDownloadFailed(String uuid, Throwable error) {
            if (mAdApkListener != null) {
                mAdApkListener.onDownloadFailed(uuid, ExceptionUtils.getMessage(error));
            }
        }

        @Override
        public void onDownloadFinished(String uuid, String fileName) {
            if (mAdApkListener != null) {
                mAdApkListener.onDownloadFinished(uuid, fileName);
            }
        }

        @Override
        public void onInstalled(AdInfo2 adInfo) {
            if (mAdApkListener != null) {
                mAdApkListener.onInstalled(adInfo.getUuid(), (String) adInfo.getExtra("appPackageName"));
            }
        }
    }

    public String getMacAddress(Map<String, Object> params) {
        Object context = params.get("appContext");
        if (!(context instanceof Context) || !ReaperCustomController.isCanUseWifiState()) {
            return "";
        }
        return com.norrinix.common.Device.getMacAddress((Context) context);
    }

    public void ignoreNoviceProtection(boolean ignore) {
        mIgnoreNoviceProtection = ignore;
        com.norrinix.cache.AdCacheManager.ignoreNewProtect = ignore;
    }

    public void interceptApk(boolean intercept) {
        mInterceptApk = intercept;
    }

    public void interceptToastShow(ShowToastListener listener) {
        mShowToastListener = listener;
    }

    public void onAppEvent(Map<String, Object> params) {
        ReportEvent event = new ReportEvent("app_event");
        event.errorMessage = String.valueOf(params);
        EventDispatcher.getInstance().dispatch(mContext, event);
    }

    public void onEvent(Map<String, Object> params) {
        ReportEvent event = new ReportEvent("event");
        event.errorMessage = String.valueOf(params);
        EventDispatcher.getInstance().dispatch(mContext, event);
    }

    /** Apk downloads are the sources' own; the layer keeps none to pause. */
    public void pauseApkDownload(String uuid) {
        Logger.d(TAG, "pauseApkDownload " + uuid + ": no download of the layer");
    }

    /** A page view of the position (the host is about to show an ad there). */
    public void reportPV(String posId) {
        ReportEvent event = new ReportEvent("pv");
        event.errorMessage = posId;
        EventDispatcher.getInstance().dispatch(mContext, event);
    }

    public void setAdApkListener(AdApkListener listener) {
        mAdApkListener = listener;
    }

    public void setAppCategory(Map<String, Object> params) {
        mAppCategory.putAll(params);
    }

    public void setCustomDeviceChannel(String channel) {
        com.norrinix.common.Device.setChannel(channel);
    }

    public void setViewOutListener(ReaperViewListener listener) {
        ReaperViewManager.getInstance().setViewOutListener(listener);
    }

    /** The layer shows no install dialog of its own; 0 = none shown. */
    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        return 0;
    }
}
