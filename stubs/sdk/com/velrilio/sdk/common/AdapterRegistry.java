// Stand-in for the velrilio mediation SDK (not served): the table of custom network proxy classes by network id.
package com.velrilio.sdk.common;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {
    private static final Map<Integer, String> CLASSES = new HashMap<>();

    public static void register(int adnId, String proxyClassName) {
        CLASSES.put(adnId, proxyClassName);
    }

    public static String getAdapterClassName(int adnId) {
        return CLASSES.get(adnId);
    }
}
