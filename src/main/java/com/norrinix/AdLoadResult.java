package com.norrinix;

/**
 * Result of a raw (synchronous) source request: the source's code and the ad it filled.
 */
public class AdLoadResult {
    public final int code;
    public final AdInfo2 adInfo;

    public AdLoadResult(int code, AdInfo2 adInfo) {
        this.code = code;
        this.adInfo = adInfo;
    }
}
