package com.norrinix.reaper;

/**
 * Version of the ad layer and its default channel flag.
 */
public class BumpVersion {
    public static final String VERSION = "1.0.0";
    public static final String DEFAULT_CHANNEL_FLAG = "outer";

    public static String value() {
        return VERSION;
    }

    public static String getDefaultChannelFlag() {
        return DEFAULT_CHANNEL_FLAG;
    }
}
