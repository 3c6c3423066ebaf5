/*
 * Static entry point that builds a ReaperApi through ReaperInit and wires the load managers to it.
 * Until init succeeds, loadManager and innerLoadManager hold what LoadManagerProvider.get()
 * returned, and a successful init replaces both with factory-built managers bound to the api.
 * Values given to initConfigValue reach the api only if set before init, which forwards them once.
 * After success, later init calls only log and return true.
 */
package com.norrinix.loader;

import android.content.Context;

import com.norrinix.ConfigDataUpdater;
import com.norrinix.DelayedExecutor;
import com.norrinix.InnerLoadManagerFactory;
import com.norrinix.LoadManagerFactory;
import com.norrinix.LoadManagerProvider;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.reaper.BumpVersion;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReaperAdSDK {
    public static final String TAG = "ReaperAdSDK";
    /**
     * Set only after the api is initialized and both managers are replaced, and never cleared
     * afterwards.
     */
    public static final AtomicBoolean mInited = new AtomicBoolean(false);
    public static ReaperInnerLoadManager innerLoadManager = LoadManagerProvider.get();
    public static ReaperLoadManager loadManager = LoadManagerProvider.get();
    public static Map<String, Object> config;

    public synchronized static ReaperInnerLoadManager getInnerLoadManager() {
        return innerLoadManager;
    }

    public synchronized static ReaperLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * Arguments are checked only while not yet initialized. When ReaperInit returns null the
     * method returns false and a later call can try again.
     */
    public synchronized static boolean init(Context context, String appId, String appKey) {
        if (!mInited.get()) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotEmpty(appId, "appId不能为null或\"\"");
            Preconditions.checkNotEmpty(appKey, "appKey不能为null或\"\"");
            ReaperApi api = ReaperInit.init(context);
            if (api != null) {
                // Config is applied before api.init, so the core starts with these values. A
                // config set after a successful init is stored here but never forwarded.
                if (config != null) {
                    api.initConfigValue(config);
                }
                api.init(context, appId, appKey);
                loadManager =
                        LoadManagerFactory.createLoadManager(context, api);
                innerLoadManager =
                        InnerLoadManagerFactory
                                .createInnerLoadManager(context, api);
                mInited.set(true);
                Logger.d(TAG, "Init success.");
            } else {
                Logger.d(TAG, "Init failed.");
            }
        } else {
            Logger.d(TAG, "Already inited. ignore");
        }
        return mInited.get();
    }

    public synchronized static void initConfigValue(Map<String, Object> config) {
        Logger.d(TAG, "initConfigValue");
        ReaperAdSDK.config = config;
    }

    public synchronized static boolean isInited() {
        return mInited.get();
    }

    /**
     * Only queues the update on DelayedExecutor, so the method returns before ConfigDataUpdater
     * has run.
     */
    public synchronized static void updateReaperConfigData(
            final Context context, final String json) {
        Logger.d(TAG, "updateReaperConfigData");
        DelayedExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ConfigDataUpdater.update(context, json);
                    }
                }
        );
    }

    public static final String getSDKVersion() {
        return BumpVersion.value();
    }
}
