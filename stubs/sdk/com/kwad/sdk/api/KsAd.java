// Stand-in for the KS ad SDK (not served): the bidding members every placeholder ad has.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

abstract class KsAd {
    int bidEcpm;

    KsAd() {
    }

    public int getECPM() {
        return -1;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }
}
