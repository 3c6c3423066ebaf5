package com.norrinix;

/**
 * Why a request or one of its sources failed; toString() is what listeners get as message.
 */
public class AdError2 {
    public final String source;
    public final String type;
    public final String code;
    public final String message;
    public String useTime;

    public AdError2(String source, String type, String code, String message) {
        this.source = source;
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "{source=" + source + ", type=" + type + ", code=" + code + ", msg=" + message + "}";
    }
}
