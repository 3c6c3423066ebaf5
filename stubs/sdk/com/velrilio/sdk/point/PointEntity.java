// Stand-in for the velrilio mediation SDK (not served): an event point; commit writes it to the SDK log (no network).
package com.velrilio.sdk.point;

import com.velrilio.sdk.base.WMLogUtil;

public abstract class PointEntity {
    protected String category;

    public void setCategory(String category) {
        this.category = category;
    }

    public void commit() {
        WMLogUtil.d("point " + this);
    }
}
