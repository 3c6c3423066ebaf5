package com.sydeNia.Vfuchong;

/** The data of an APDU request: commands joined with "|". */
public class DataInfo {
    private String apdu;

    public String getApdu() {
        return apdu;
    }
}
