/*
 * Wraps a ReaperCore and forwards public calls to it, each under this object's monitor, so calls
 * on one ReaperApi run one at a time. Some methods check arguments with Preconditions first.
 * Others pack their argument into a params map with putParam, and the rest pass it through
 * unchanged. getAdRequester builds a new AdRequester bound to this api for each call.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ReaperCore;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * AdSDK对第三方提供的公开Api的入口类
 */
public class ReaperApi {
    public static final String TAG = "ReaperApi";
    /**
     * Every forwarding method dereferences this field, and isValid reports only whether it is
     * non-null.
     */
    public ReaperCore mInstance;

    public ReaperApi(ReaperCore instance, String filesPath) {
        Logger.d(TAG, "mInstance : " + instance);
        mInstance = instance;
    }

    /**
     * 忽略空的key或value
     */
    public static void putParam(Map<String, Object> params, String key, Object value) {
        // Skips a null map, a null or empty key, and a null value. An empty string value is still
        // stored, since only the key is checked for emptiness.
        if (params == null
                || TextUtils.isEmpty(key)
                || value == null) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Copies all entries, replacing existing keys of the same name. A null map on either side
     * makes this a no-op.
     */
    public static void putParam(Map<String, Object> params, Map<String, Object> value) {
        if (params == null
                || value == null) {
            return;
        }
        params.putAll(value);
    }

    /**
     * 获取广告加载对象
     *
     * @param adPositionId 广告位id
     * @return 广告加载对象
     */
    public synchronized AdRequester getAdRequester(String adPositionId) {
        // Rejects an empty id before building the requester. Each call yields a separate
        // AdRequester.
        Preconditions.checkNotEmpty(adPositionId, "adPositionId不能为空");
        return new AdRequester(this, adPositionId);
    }

    public synchronized String getMacAddress(Context context) {
        Map<String, Object> params = new HashMap<>();
        // A null context leaves the map empty, but the call is still forwarded.
        putParam(params, "appContext", context);
        return mInstance.getMacAddress(params);
    }

    /**
     * 忽略新手保护
     */
    public synchronized void ignoreNoviceProtection() {
        // Same effect as calling ignoreNoviceProtection(true).
        mInstance.ignoreNoviceProtection(true);
    }

    /**
     *  SDK 初始化
     */
    public synchronized void init(Context context, String appId, String key) {
        // Delegates to the four-argument overload with false, so its argument checks and
        // application-context conversion apply here too.
        init(context, appId, key, false);
    }

    /**
     *  初始化配置参数
     */
    public synchronized void initConfigValue(Map<String, Object> config) {
        // A null or empty map returns early, so the core never receives an empty config.
        if (config == null || config.isEmpty()) {
            return;
        }
        mInstance.initConfigValue(config);
    }

    /**
     * 忽略新手保护
     */
    public synchronized void ignoreNoviceProtection(boolean noviceProtection) {
        mInstance.ignoreNoviceProtection(noviceProtection);
    }

    /**
     * 设置是否拦截apk
     */
    public synchronized void interceptApk(boolean intercept) {
        mInstance.interceptApk(intercept);
    }

    /**
     *  拦截SDK的toast
     */
    public synchronized void interceptToastShow(ShowToastListener showToastListener) {
        mInstance.interceptToastShow(showToastListener);
    }

    public synchronized boolean isInit() {
        // Reports the core's own state, which is separate from ReaperAdSDK's mInited flag.
        return mInstance.isInit();
    }

    /**
     * 是否有效
     */
    public synchronized boolean isValid() {
        return mInstance != null;
    }

    public synchronized void onAppEvent(Map<String, Object> params) {
        mInstance.onAppEvent(params);
    }

    public synchronized void onEvent(Map<String, Object> params) {
        mInstance.onEvent(params);
    }

    /**
     * 暂停某个下载任务, 需传入uuid
     */
    public synchronized void pauseApkDownload(String uuid) {
        Preconditions.checkNotEmpty(uuid, "uuid不能为空");
        mInstance.pauseApkDownload(uuid);
    }

    /**
     * 上报PV
     */
    public synchronized void reportPV(String adPositionId) {
        Preconditions.checkNotEmpty(adPositionId, "flag不能为空");
        mInstance.reportPV(adPositionId);
    }

    /**
     * 请求广告
     *
     * @param adPositionId      广告位ID
     * @param adRequestCallback 广告回调callback
     * @param strategy          请求策略
     */
    public synchronized String requestAd(
            int adType,
            String adPositionId,
            AdResponser adRequestCallback,
            AdRequestPolicy strategy) {
        // Passes a null Activity to the five-argument overload.
        return requestAd(null, adType, adPositionId, adRequestCallback, strategy);
    }

    /**
     * apk的下载、安装 监听器
     */
    public synchronized void setAdApkListener(AdApkListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener == null) {
            return;
        }
        mInstance.setAdApkListener(listener);
    }

    /**
     * AdSDK 设置app所属的类目值。
     *
     * @param appCategory 当前app所属的类目
     */
    public synchronized void setAppCategory(String appCategory) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty category leaves the map empty, and the map is still forwarded.
        putParam(params, "appCategory", appCategory);
        mInstance.setAppCategory(params);
    }

    /**
     * 自定义渠道
     *
     * @param customDeviceChannel 设置自定义渠道名
     */
    public synchronized void setCustomDeviceChannel(String customDeviceChannel) {
        mInstance.setCustomDeviceChannel(customDeviceChannel);
    }

    /**
     * 自定义跳转落地页。
     *
     * @param viewOutListener 点击跳转落地页监听器
     */
    public synchronized void setViewOutListener(ReaperViewListener viewOutListener) {
        mInstance.setViewOutListener(viewOutListener);
    }

    /**
     * 显示打开或安装App的弹窗
     */
    public synchronized int showOpenOrInstallAppDialog(AppDialogClickListener clickListener) {
        return mInstance.showOpenOrInstallAppDialog(clickListener);
    }

    /**
     *  SDK 初始化
     */
    @Deprecated
    public synchronized void init(Context context, String appId, String key, boolean init) {
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotEmpty(appId, "appId不能为空");
        Preconditions.checkNotEmpty(key, "appKey不能为空");
        // The application-wide context is handed to the core rather than the caller's own
        // component.
        Context cxt = context.getApplicationContext();
        mInstance.init(cxt, appId, key, init);
    }

    /**
     * 请求广告
     *
     * @param adPositionId 广告位ID
     * @param callback     请求回调
     * @param strategy     请求策略
     */
    public synchronized String requestAd(
            Activity activity,
            int oldApi,
            String adPositionId,
            AdResponser callback,
            AdRequestPolicy strategy) {
        // strategy must be non-null here because this log line calls getTypeName on it. The core
        // receives every argument unchanged.
        Logger.d(TAG, "ReaperApi.requestAd " +
                "activity: " + activity + ", " +
                "adCount=" + oldApi + ", " +
                "adPositionId=" + adPositionId + ", " +
                "adRequestCallback=" + callback + ", " +
                "strategy=" + strategy.getTypeName() + ": " + strategy);
        return mInstance.requestAd(activity, oldApi, adPositionId, callback, strategy);
    }
}
