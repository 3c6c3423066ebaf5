package com.norrinix;

/** The user disliked the ad, with the reason they picked. */
public class DislikeEvent2 extends ReportEvent {
    public final String reason;

    public DislikeEvent2(AdInfo2 adInfo, String reason) {
        super("ad_dislike", adInfo);
        this.reason = reason;
    }
}
