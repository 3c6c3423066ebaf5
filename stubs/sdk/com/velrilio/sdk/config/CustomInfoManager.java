// Stand-in for the velrilio mediation SDK (not served): the app's custom info attached to SDK points.
package com.velrilio.sdk.config;

import java.util.Map;

public class CustomInfoManager {
    private static final CustomInfoManager INSTANCE = new CustomInfoManager();
    private Map<String, Object> customInfo;

    public static CustomInfoManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCustomInfo() {
        return customInfo;
    }
}
