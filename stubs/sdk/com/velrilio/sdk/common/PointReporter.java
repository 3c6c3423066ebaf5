// Stand-in for the velrilio mediation SDK (not served): the SDK's event points (logged, not sent).
package com.velrilio.sdk.common;

import com.velrilio.sdk.point.PointEntityWind;

public class PointReporter {

    public interface ExtraCallback {
        void onAddExtra(Object point);
    }

    public static void report(String category, String placementId, String loadId, ExtraCallback callback) {
        PointEntityWind point = new PointEntityWind(category);
        point.setPlacementId(placementId);
        point.setLoadId(loadId);
        if (callback != null) {
            callback.onAddExtra(point);
        }
        point.commit();
    }
}
