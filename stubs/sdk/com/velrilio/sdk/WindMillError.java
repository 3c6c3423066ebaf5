// Stand-in for the velrilio mediation SDK (not served): an SDK error (code and message).
package com.velrilio.sdk;

public class WindMillError {
    public static final WindMillError ERROR_NOT_INIT = new WindMillError(600100, "sdk not started");
    public static final WindMillError ERROR_PLACEMENT_ID_EMPTY = new WindMillError(600101, "placement id is empty");
    public static final WindMillError ERROR_PLACEMENT_UNKNOWN = new WindMillError(600102, "placement id unknown");
    public static final WindMillError ERROR_ADN_NOT_INIT = new WindMillError(600103, "ad network not initialised");
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600201, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600202, "adapter play error");
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600203, "ad not ready");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + errorCode + ", message=" + message + "}";
    }
}
