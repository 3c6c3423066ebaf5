package com.sydeNia.Vfuchong;

/** A page request: {signcode, data, callback}. */
public class DataJson {
    private String signcode;
    private String data;
    private String callback;

    public String getSigncode() {
        return signcode;
    }

    public String getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }
}
