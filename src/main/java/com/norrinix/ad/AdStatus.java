package com.norrinix.ad;

/**
 * Where an ad record stands.
 */
public enum AdStatus {
    NORMAL(0),
    CACHE(1);

    private final int value;

    AdStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
