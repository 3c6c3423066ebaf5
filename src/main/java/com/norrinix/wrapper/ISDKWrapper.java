/*
 * Base class for an ad SDK adapter, holding the application context, the construction time and a
 * personalized-ads flag that starts as true. Subclasses supply the SDK name, version, init state
 * and the request and show methods. setLimitPersonalAds calls the onLimitPersonalAdsChanged hook
 * only when the flag really changes. reportSdkEvent measures init cost from construction, so it
 * should run once initialization is done.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResultListener;
import com.norrinix.DownloadCallback;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.SdkInitEvent;
import com.norrinix.common.Device;

import java.util.Map;

public abstract class ISDKWrapper {

    public static final String TAG = "ISDKWrapper";

    public static final String APP_ID = "app_id";

    public static final String APP_KEY = "app_key";

    /**
     * Application context
     */
    public Context context;

    /**
     * 初始化时记录，用于打点上报
     */
    public long startTime;

    /**
     * 表示用户是否选择不将数据用于个性化内容 ，默认为 true
     */
    public boolean limitPersonalAds;

    /**
     * startTime is taken here, so it is the baseline for initCost in reportSdkEvent. Only the
     * application context is kept, so an Activity passed in is not held. A null context throws at
     * once.
     */
    public ISDKWrapper(Context context) {
        this.startTime = System.currentTimeMillis();
        this.limitPersonalAds = true;
        this.context = context.getApplicationContext();
    }

    public abstract boolean isInitialized();

    public abstract boolean isAdEnabled();

    public abstract void setExtraParams(Map<String, Object> extraParams);

    public abstract String getSdkName();

    public abstract String getSdkVersion();

    /**
     * The hook fires only on a real change. Starting from the default true, calling with false
     * updates the field and calls onLimitPersonalAdsChanged once. Calling with false again only
     * logs.
     */
    public void setLimitPersonalAds(boolean limitPersonalAds) {
        if (this.limitPersonalAds != limitPersonalAds) {
            Logger.d(TAG,
                    "setLimitPersonalAds is changed." +
                            " SdkName: " + getSdkName() +
                            ", limitPersonal: " + limitPersonalAds
            );
            this.limitPersonalAds = limitPersonalAds;
            onLimitPersonalAdsChanged();
        } else {
            Logger.d(TAG,
                    "setLimitPersonalAds not changed." +
                            " SdkName: " + getSdkName() +
                            ", limitPersonal: " + limitPersonalAds
            );
        }
    }

    public void onDestroy() {
    }

    public abstract void onLimitPersonalAdsChanged();


    /**
     * In debug builds this reads a device property keyed by SDK name, so a name "x" gives
     * "debug.reaper.x.timeout", which defaults to false. Outside debug it is always false.
     */
    public boolean isDebugTimeoutEnabled() {
        if (Logger.DEBUG) {
            return Device.getBooleanProperty("debug.reaper." + getSdkName() + ".timeout", false);
        }
        return false;
    }

    /**
     * 上报sdk加载与初始化事件
     */
    public void reportSdkEvent() {
        SdkInitEvent sdkEvent = new SdkInitEvent();
        sdkEvent.sdkName = getSdkName();
        sdkEvent.sdkVersion = getSdkVersion();
        // Elapsed time since construction: built at 1000 ms and reported at 1250 ms gives an
        // initCost of 250.
        sdkEvent.initCost = System.currentTimeMillis() - startTime;
        // prepare is called before the event is dispatched.
        sdkEvent.prepare();
        EventDispatcher.getInstance().dispatch(context, sdkEvent);
    }

    public abstract boolean isSplashSupported();



    /**
     * The default only logs an error and keeps no callback. Subclasses that support download
     * callbacks must override it.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        Logger.e(TAG, getSdkName() + " setDownloadCallback not implement");
    }

    /**
     * 原始请求广告接口
     *
     * @param adInfo     广告信息
     * @param adListener 广告结果监听器
     */
    public abstract void requestAd
            (AdInfo2 adInfo, AdResultListener adListener) throws
            Exception;

    /**
     * 原始请求广告接口
     *
     * @param adInfo     广告信息
     * @param adListener 广告结果监听器
     */
    public abstract void requestAdAsync
            (AdInfo2 adInfo, final AdResultListener adListener) throws
            Exception;

    /**
     * 创建广告数据
     *
     * @return 广告数据
     */
    public abstract AdLoadResult createAdResult
            (int tacticMode, AdInfo2 adInfo) throws Exception;

    /**
     * @param activity        activity
     * @param request         广告请求的数据
     * @param callback        广告结果的回调
     */
    public abstract void showAd(Activity activity, AdRequest request,
                                AdRequestCallback callback);
}
