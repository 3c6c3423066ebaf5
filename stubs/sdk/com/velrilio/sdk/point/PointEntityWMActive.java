// Stand-in for the velrilio mediation SDK (not served): a session activity event point.
package com.velrilio.sdk.point;

import java.util.Map;

public class PointEntityWMActive extends PointEntity {
    private String acType;
    private String activeId;
    private String duration;
    private String timestamp;
    private Map<String, String> options;

    public void setAc_type(String acType) {
        this.acType = acType;
    }

    public void setActive_id(String activeId) {
        this.activeId = activeId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return category + " type=" + acType + " id=" + activeId + " duration=" + duration + " at=" + timestamp + " " + options;
    }
}
