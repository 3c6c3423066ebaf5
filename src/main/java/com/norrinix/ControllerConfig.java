package com.norrinix;

import org.json.JSONObject;

/**
 * Privacy switches the position config may force ("controller" section): per item 1 = allow,
 * 2 = deny, 0 = leave it to the host (ReaperCustomController).
 */
public class ControllerConfig {
    private static final ControllerConfig sInstance = new ControllerConfig();

    public int locationState;
    public int phoneStateState;
    public int wifiStateState;
    public int writeExternalState;
    public int androidIdState;
    public int oaidState;
    public int appListState;

    public static ControllerConfig getInstance() {
        return sInstance;
    }

    public synchronized void update(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        locationState = json.optInt("location", 0);
        phoneStateState = json.optInt("phoneState", 0);
        wifiStateState = json.optInt("wifiState", 0);
        writeExternalState = json.optInt("writeExternal", 0);
        androidIdState = json.optInt("androidId", 0);
        oaidState = json.optInt("oaid", 0);
        appListState = json.optInt("appList", 0);
    }

    public int getLocationState() {
        return locationState;
    }

    public int getPhoneStateState() {
        return phoneStateState;
    }

    public int getWifiStateState() {
        return wifiStateState;
    }

    public int getWriteExternalState() {
        return writeExternalState;
    }

    public int getAndroidIdState() {
        return androidIdState;
    }

    public int getOaidState() {
        return oaidState;
    }

    public int getAppListState() {
        return appListState;
    }
}
