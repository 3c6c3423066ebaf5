package com.norrinix;

/** The ad was clicked. */
public class AdClickEvent extends ReportEvent {
    public AdClickEvent() {
        super("ad_click");
    }

    public AdClickEvent(AdInfo2 adInfo) {
        super("ad_click", adInfo);
    }
}
