// Stand-in for the YD ad SDK (com.yd.saas, not served): a load or show error.
package com.yd.saas.config.exception;

public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The kind of error (the stand-in only knows "no ad"). */
    public String getErrorType() {
        return "NO_AD";
    }
}
