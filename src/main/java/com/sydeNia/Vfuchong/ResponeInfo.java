package com.sydeNia.Vfuchong;

/** The page's order reply: {data}. */
public class ResponeInfo {
    private String data;

    public String getData() {
        return data;
    }
}
