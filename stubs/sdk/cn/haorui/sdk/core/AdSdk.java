// Stand-in for the haorui (MeiShu) ad SDK (not served): init and version.
package cn.haorui.sdk.core;

import android.content.Context;

public class AdSdk {
    private static HRConfig config;

    public static void init(Context context, HRConfig hrConfig) {
        if (hrConfig == null || hrConfig.getAppId() == null || hrConfig.getAppId().isEmpty()) {
            throw new IllegalArgumentException("appId is required");
        }
        config = hrConfig;
    }

    public static boolean isInited() {
        return config != null;
    }

    public static String getVersionName() {
        return "stand-in";
    }
}
