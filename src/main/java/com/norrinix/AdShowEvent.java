package com.norrinix;

/** The ad was shown (reported by the layer). */
public class AdShowEvent extends ReportEvent {
    public AdShowEvent() {
        super("ad_show");
    }

    public AdShowEvent(AdInfo2 adInfo) {
        super("ad_show", adInfo);
    }
}
