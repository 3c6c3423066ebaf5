// Stand-in for the velrilio mediation SDK (not served): the SDK entry point: start, debug switch and the placement table the SDK's server would send.
package com.velrilio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.common.PrefsHelper;
import com.velrilio.sdk.core.AdnInitManager;
import com.velrilio.sdk.core.SessionTracker;

import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private boolean debugEnable;
    private String appId;
    private WMNetworkConfig networkConfig = new WMNetworkConfig();

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        WMLogUtil.setDebug(debugEnable);
    }

    /** The config the SDK's server would hand out for this app; the app or test sets it before start. */
    public void setNetworkConfig(WMNetworkConfig config) {
        networkConfig = config == null ? new WMNetworkConfig() : config;
    }

    public void startWithAppId(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            WMLogUtil.e("startWithAppId: empty app id");
            return;
        }
        this.appId = appId;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            SessionTracker.getInstance((Application) app);
        }
        // The server's per-network init parameters are cached the way AdnInitManager reads them.
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(app).edit();
        for (Map.Entry<Integer, Map<String, Object>> e : networkConfig.getInitParams().entrySet()) {
            editor.putString(String.valueOf(e.getKey()), e.getValue().toString());
        }
        editor.apply();
        AdnInitManager.getInstance().initNetwork(app, networkConfig.getAdnInits());
        WMLogUtil.i("started " + appId);
    }

    public boolean isStarted() {
        return appId != null;
    }

    /** The placement, or null when the SDK is not started or the id is empty/unknown. */
    public WMNetworkConfig.Placement findPlacement(String placementId) {
        if (!isStarted() || TextUtils.isEmpty(placementId)) {
            return null;
        }
        return networkConfig.getPlacements().get(placementId);
    }

    /** The error a load gets when findPlacement gave null. */
    public WindMillError placementError(String placementId) {
        if (!isStarted()) {
            return WindMillError.ERROR_NOT_INIT;
        }
        return TextUtils.isEmpty(placementId) ? WindMillError.ERROR_PLACEMENT_ID_EMPTY : WindMillError.ERROR_PLACEMENT_UNKNOWN;
    }
}
