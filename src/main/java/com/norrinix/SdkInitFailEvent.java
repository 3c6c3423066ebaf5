package com.norrinix;

/** A source SDK failed its init. */
public class SdkInitFailEvent extends ReportEvent {
    public String sdkName;
    public String sdkVersion;
    public long elapsedTime;
    public String reason;

    public SdkInitFailEvent() {
        super("sdk_init_fail");
    }

    public void setReason(String reason) {
        this.reason = reason;
        setFailure(reason, "");
    }
}
