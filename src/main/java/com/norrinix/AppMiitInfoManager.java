package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Hands an ad's app info to the screens that show it (permission page, download confirm): the
 * last recorded record waits in AdAppInfo.miitInfo until a screen takes it.
 */
public class AppMiitInfoManager {
    private static final AppMiitInfoManager sInstance = new AppMiitInfoManager();

    public static AppMiitInfoManager getInstance() {
        return sInstance;
    }

    public void record(ReaperAppMiitInfo info) {
        AdAppInfo.miitInfo = info;
    }
}
