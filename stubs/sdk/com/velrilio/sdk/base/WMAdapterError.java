// Stand-in for the velrilio mediation SDK (not served): an error a custom adapter reports.
package com.velrilio.sdk.base;

public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode) {
        this(errorCode, "");
    }

    public WMAdapterError(int errorCode, String message) {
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
        return "WMAdapterError{code=" + errorCode + ", message=" + message + "}";
    }
}
