/*
 * Initializes the ad network adapters named in a list of configs, at most once per network id for
 * the process. initNetwork reads each entry's id and builds its settings, either from a string
 * cached in preferences or from the entry's app id and key. It then loads the adapter class
 * registered for that id by reflection, runs its init and privacy callbacks, keeps it in the
 * static proxies map, and reports an init event. Id 13 is left out whenever id 22 is also in the
 * list.
 */
package com.velrilio.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.common.AdapterRegistry;
import com.velrilio.sdk.common.PointReporter;
import com.velrilio.sdk.common.PrefsHelper;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.point.PointEntityWind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ADN初始化管理类，用来初始化所有的ADN
 */
public class AdnInitManager {
    /**
     * The last non-empty list passed to initNetwork; null until the first such call.
     */
    private List<WMNetworkConfig.WMAdnInit> networkConfigs;
    public static Map<Integer, Boolean> initStatus = new HashMap<>();
    /**
     * Adapters created so far, keyed by network id; an id found here is skipped on later
     * initNetwork calls.
     */
    public static Map<Integer, WMCustomAdapterProxy> proxies = new HashMap<>();
    private static AdnInitManager instance;

    /**
     * Creates the single instance on first use, checking again under the lock so two racing
     * callers don't both build one.
     */
    public static AdnInitManager getInstance() {
        if (instance == null) {
            synchronized (InitLock.class) {
                if (instance == null) {
                    instance = new AdnInitManager();
                }
            }
        }
        return instance;
    }

    private AdnInitManager() {
    }

    public List<WMNetworkConfig.WMAdnInit> getInitList() {
        return networkConfigs;
    }

    /**
     * True only when the list holds both id 13 and id 22, in any order; null entries are skipped.
     * For ids [22, 5, 13] it returns true, and for [13, 13] it returns false.
     */
    private boolean hasRequiredAdns(List<WMNetworkConfig.WMAdnInit> networkConfigs) {
        boolean hasAdn13 = false;
        boolean hasAdn22 = false;
        for (int i = 0; i < networkConfigs.size(); i++) {
            WMNetworkConfig.WMAdnInit network = networkConfigs.get(i);
            if(network==null) continue;
            int adnId = network.getAdnId();
            if (adnId == 13) {
                hasAdn13 = true;
            }
            if (adnId == 22) {
                hasAdn22 = true;
            }
        }
        return hasAdn13 && hasAdn22;
    }

    /**
     * 初始化所有支持的网络
     */
    public void initNetwork(Context mActivity, List<WMNetworkConfig.WMAdnInit> data) {
        // A null or empty list returns before networkConfigs is assigned, so the previous list
        // stays.
        if (data == null || data.isEmpty()) {
            return;
        }
        networkConfigs = data;
        WMLogUtil.d("------------initNetwork------------" + networkConfigs.size());

        // Computed once over the whole list so that the skip for id 13 applies wherever 13 sits
        // relative to 22.
        boolean hasBothAdns = hasRequiredAdns(networkConfigs);

        for (int i = 0; i < networkConfigs.size(); i++) {
            final WMNetworkConfig.WMAdnInit adnInit = networkConfigs.get(i);
            if(adnInit==null) continue;
            int adnId = adnInit.getAdnId();
            if (adnId == 13 && hasBothAdns) continue; // 跳过ADN ID为13的初始化
            // Settings stored in preferences under the id as text take precedence over the entry's
            // own app id and key. The fallback to the entry is used only when parseMap returns
            // null.
            Map<String, Object> map = parseMap(PrefsHelper.getPreferences(mActivity).getString(String.valueOf(adnId), null));

            if (map == null) {
                map = new HashMap<>();
                map.put("appId", adnInit.getAppId());
                map.put("apiKey", adnInit.getAppKey());
                WMLogUtil.d("------------initNetwork------------" + adnId + ":" + map);
            } else {
                WMLogUtil.d("------------initNetwork------------cache------------" + adnId + ":" + map);
            }
            // An id is created at most once. An entry whose registry name is empty, or whose
            // adapter throws, is not stored, so a later initNetwork call tries it again.
            if (proxies.get(adnId) == null) {
                WMCustomAdapterProxy windmillCustomAdapterProxy = null;
                try {
                    String clas = AdapterRegistry.getAdapterClassName(adnId);
                    if (TextUtils.isEmpty(clas)) {
                        continue;
                    }
                    Class<?> adnCls = Class.forName(clas);
                    // Only a direct subclass passes; a class two levels below WMCustomAdapterProxy
                    // is skipped.
                    if (adnCls.getSuperclass() == WMCustomAdapterProxy.class) {
                        windmillCustomAdapterProxy = (WMCustomAdapterProxy) adnCls.newInstance();
                        windmillCustomAdapterProxy.initializeInnerADN(mActivity, map, adnId);
                        windmillCustomAdapterProxy.notifyPrivacyStatusChange();
                    } else {
                        continue;
                    }
                    proxies.put(adnId, windmillCustomAdapterProxy);
                    // Copied to a final local because the callback may only capture an effectively
                    // final variable, and map was reassigned above.
                    final Map<String, Object> capturedMap = map;
                    PointReporter.report("platform_aggre_init",
                            null, null, new PointReporter.ExtraCallback() {
                                @Override
                                public void onAddExtra(Object point) {
                                    if (point instanceof PointEntityWind) {
                                        PointEntityWind pointEntity = (PointEntityWind) point;
                                        pointEntity.setAggr_channel_id(String.valueOf(adnInit.getAdnId()));
                                        pointEntity.setAggr_appid((String) capturedMap.get("appId"));
                                    }
                                }
                            });

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the text a Java Map gives from toString. For example, {appId=123, apiKey=k} loses its
     * braces, splits on comma-space, and splits each pair at its first '=', giving appId→123 and
     * apiKey→k as strings. For {} the body is empty, the lone piece has no '=', and kv[1] throws.
     * The catch then returns the empty map, not null, so the entry's own keys are not used. A
     * throw part way through returns the pairs added so far.
     */
    private Map<String, Object> parseMap(String s) {
        Map map = null;
        try {
            if (!TextUtils.isEmpty(s)) {
                s = s.substring(1, s.length() - 1);
                String[] pairs = s.split(", ");
                if (pairs.length > 0) {
                    map = new HashMap();
                    for (String pair : pairs) {
                        String[] kv = pair.split("=", 2);
                        map.put(kv[0], kv[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
