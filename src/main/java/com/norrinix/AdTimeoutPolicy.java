package com.norrinix;

import org.json.JSONObject;

/**
 * How a splash ad of a source leaves the screen: its id, the transition animation, where the skip
 * button sits and its size, and whether the countdown shows.
 */
public class AdTimeoutPolicy {
    public String id;
    public String adType;
    public String adUnitId;
    public String transAnim;
    public String skipViewPosition;
    public String skipViewSize;
    public String showCountDown;

    public AdTimeoutPolicy(JSONObject json) {
        id = json.optString("id", null);
        adType = json.optString("adType", null);
        adUnitId = json.optString("adUnitId", null);
        transAnim = json.optString("transAnim", null);
        skipViewPosition = json.optString("skipPos", null);
        skipViewSize = json.optString("skipSize", null);
        showCountDown = json.optString("showCountDown", null);
    }

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getTransAnim() {
        return transAnim;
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
