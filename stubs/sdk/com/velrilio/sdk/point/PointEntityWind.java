// Stand-in for the velrilio mediation SDK (not served): an aggregation event point.
package com.velrilio.sdk.point;

public class PointEntityWind extends PointEntity {
    private String placementId;
    private String loadId;
    private String aggrChannelId;
    private String aggrAppId;

    public PointEntityWind(String category) {
        this.category = category;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setAggr_channel_id(String aggrChannelId) {
        this.aggrChannelId = aggrChannelId;
    }

    public void setAggr_appid(String aggrAppId) {
        this.aggrAppId = aggrAppId;
    }

    @Override
    public String toString() {
        return category + " placement=" + placementId + " load=" + loadId + " channel=" + aggrChannelId + " appid=" + aggrAppId;
    }
}
