// Stand-in for the YD ad SDK (com.yd.saas, not served): SDK set-up (app id, debug switch).
package com.yd.saas.ydsdk.manager;

import android.content.Context;

public class YdConfig {
    private static final YdConfig INSTANCE = new YdConfig();
    private String appId;
    private boolean debug;
    private boolean collectAppInstallStatus = true;

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public void init(Context context, String appId, String channel, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }
}
