package com.norrinix;

/** A button of a source download dialog was pressed. */
public class AdDialogEvent extends ReportEvent {
    public final String source;
    public final String adId;
    public final String button;

    public AdDialogEvent(String source, String adId, String button) {
        super("ad_dialog");
        this.source = source;
        this.adId = adId;
        this.button = button;
    }
}
