// Stand-in for the velrilio mediation SDK (not served): an interstitial request.
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WMAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
