package com.norrinix;

/** The ad lost the bidding; reason as LossReasonMapper gives it. */
public class AdLossEvent extends ReportEvent {
    public final int reason;

    public AdLossEvent(AdInfo2 adInfo, int reason) {
        super("ad_loss", adInfo);
        this.reason = reason;
    }
}
