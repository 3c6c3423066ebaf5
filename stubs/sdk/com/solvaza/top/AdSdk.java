// Stand-in for the BWT ad SDK (com.solvaza.top, not served): SDK set-up; init succeeds for a non-empty app id.
package com.solvaza.top;

import android.content.Context;
import android.text.TextUtils;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private static boolean initSuccess;
    private String baseHttp;

    public interface InitCallback {
        void onInitResult(boolean state);
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    /** The ad server the SDK would ask; the stand-in asks none. */
    public void setBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public void init(Context context, final String appId, final InitCallback callback) {
        Placeholder.post(() -> {
            initSuccess = !TextUtils.isEmpty(appId);
            if (callback != null) {
                callback.onInitResult(initSuccess);
            }
        });
    }
}
