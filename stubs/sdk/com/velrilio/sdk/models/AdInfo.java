// Stand-in for the velrilio mediation SDK (not served): what the SDK tells listeners about a shown ad.
package com.velrilio.sdk.models;

public class AdInfo {
    private final String placementId;
    private final int networkId;

    public AdInfo(String placementId, int networkId) {
        this.placementId = placementId;
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", networkId=" + networkId + "}";
    }
}
