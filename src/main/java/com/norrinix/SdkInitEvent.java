package com.norrinix;

/** A source SDK finished its init. */
public class SdkInitEvent extends ReportEvent {
    public String sdkName;
    public String sdkVersion;
    public long initCost;

    public SdkInitEvent() {
        super("sdk_init");
    }
}
