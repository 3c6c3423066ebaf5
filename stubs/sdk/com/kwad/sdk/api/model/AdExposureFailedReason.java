// Stand-in for the KS ad SDK (not served): why a loaded ad was not shown (the winning price).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
