// Stand-in for the BWT ad SDK (com.solvaza.top, not served): a load or show error.
package com.solvaza.top.exception;

public class AdError extends Exception {
    private final int code;

    public AdError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return getMessage();
    }
}
