package com.norrinix;

import org.json.JSONObject;

/**
 * How a splash ad of a source shows its skip button: where it sits and its size, and whether the
 * countdown shows.
 */
public class AdTimeoutPolicy {
    public String skipViewPosition;
    public String skipViewSize;
    public String showCountDown;

    public AdTimeoutPolicy(JSONObject json) {
        skipViewPosition = json.optString("skipPos", null);
        skipViewSize = json.optString("skipSize", null);
        showCountDown = json.optString("showCountDown", null);
    }

    public String getSkipViewPosition() {
        return skipViewPosition;
    }

    public String getSkipViewSize() {
        return skipViewSize;
    }

    public String getShowCountDown() {
        return showCountDown;
    }
}
