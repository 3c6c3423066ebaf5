// Stand-in for the GDT ad SDK (not served): error of a load or show.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error of a load for an empty code id. */
    public static AdError noAd() {
        return new AdError(5004, "no ad: empty code id");
    }
}
