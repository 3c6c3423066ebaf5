// Stand-in for the KS ad SDK (not served): SDK entry point.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        appId = config.appId;
        return !Placeholder.invalid(appId);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean personalRecommend) {
    }
}
