// Stand-in for the JD ad SDK (not served): SDK entry point; init reports back on the main looper.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

import com.jd.ad.sdk.dl.model.Placeholder;

public final class JADYunSdk {
    private static boolean initSuccess;

    private JADYunSdk() {
    }

    public static void asyncInit(Context context, JADYunSdkConfig config, JADInitCallback callback) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(config.appId)) {
                callback.onInitFailure(-1, "appId is empty");
                return;
            }
            initSuccess = true;
            callback.onInitSuccess();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
