package com.norrinix;

/** An error of a position request, as the debug tools report it. */
public class AdErrorReport extends ReportEvent {
    public String posId;
    public String requestId;

    public AdErrorReport() {
        super("ad_error");
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setError(String code, String message) {
        setFailure(message, code);
    }
}
