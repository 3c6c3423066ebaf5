package com.norrinix;

/** The source reported an exposure of the ad. */
public class AdShowEvent2 extends ReportEvent {
    public AdShowEvent2() {
        super("ad_exposure");
    }

    public AdShowEvent2(AdInfo2 adInfo) {
        super("ad_exposure", adInfo);
    }
}
