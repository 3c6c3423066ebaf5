// Stand-in for the velrilio mediation SDK (not served): the network and placement config the SDK's server sends (here given by the app or a test).
package com.velrilio.sdk;

import com.velrilio.sdk.common.AdapterRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMNetworkConfig {

    /** One custom network to initialise. */
    public static class WMAdnInit {
        private final int adnId;
        private final String appId;
        private final String appKey;

        public WMAdnInit(int adnId, String appId, String appKey) {
            this.adnId = adnId;
            this.appId = appId;
            this.appKey = appKey;
        }

        public int getAdnId() {
            return adnId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /** A placement: served by the SDK itself (adapterClassName null) or by a custom network adapter. */
    public static class Placement {
        public final int adnId;
        public final String adapterClassName;
        public final Map<String, Object> serverExtra = new HashMap<>();

        Placement(int adnId, String adapterClassName, String adnPlacementId) {
            this.adnId = adnId;
            this.adapterClassName = adapterClassName;
            if (adnPlacementId != null) {
                serverExtra.put("placementId", adnPlacementId);
            }
        }
    }

    private final List<WMAdnInit> adnInits = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> initParams = new HashMap<>();
    private final Map<String, Placement> placements = new HashMap<>();

    /** A custom network: its proxy class and the init map the proxy reads (e.g. custom_info). */
    public WMNetworkConfig addAdn(int adnId, String proxyClassName, String appId, String appKey, Map<String, Object> params) {
        adnInits.add(new WMAdnInit(adnId, appId, appKey));
        AdapterRegistry.register(adnId, proxyClassName);
        if (params != null) {
            initParams.put(adnId, params);
        }
        return this;
    }

    /** A placement the SDK fills with its own ad. */
    public WMNetworkConfig addPlacement(String placementId) {
        placements.put(placementId, new Placement(0, null, null));
        return this;
    }

    /** A placement filled by a custom adapter class of network adnId, with the network's own placement id. */
    public WMNetworkConfig addPlacement(String placementId, int adnId, String adapterClassName, String adnPlacementId) {
        placements.put(placementId, new Placement(adnId, adapterClassName, adnPlacementId));
        return this;
    }

    public List<WMAdnInit> getAdnInits() {
        return adnInits;
    }

    Map<Integer, Map<String, Object>> getInitParams() {
        return initParams;
    }

    Map<String, Placement> getPlacements() {
        return placements;
    }
}
