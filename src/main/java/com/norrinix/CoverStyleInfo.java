package com.norrinix;

import org.json.JSONObject;

/**
 * The "shake/slide" cover of a splash ad: whether it shows (state), its style (type: 4 shake,
 * 3 finger, 2 triangle, 1 arrow), its size/sensitivity (value) and the percentage of shows that
 * also take touches on the cover (rate).
 */
public class CoverStyleInfo {
    public String state;
    public String type;
    public String value;
    public String rate;

    public CoverStyleInfo() {
    }

    public CoverStyleInfo(JSONObject json) {
        state = json.optString("state", null);
        type = json.optString("type", null);
        value = json.optString("value", null);
        rate = json.optString("rate", null);
    }

    public boolean isShow() {
        return "SHOW".equalsIgnoreCase(state);
    }

    public String getStyle() {
        return type;
    }

    public String getSize() {
        return value;
    }

    public String getRate() {
        return rate;
    }
}
