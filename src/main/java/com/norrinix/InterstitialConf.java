package com.norrinix;

import org.json.JSONObject;

/**
 * Interstitial template settings: the clickable area, whether the countdown shows ("SHOW") and its length
 * in seconds.
 */
public class InterstitialConf {
    public String clickArea;
    public String countDownDisplay;
    public String countDownTime;

    public InterstitialConf(JSONObject json) {
        clickArea = json.optString("clickArea", null);
        countDownDisplay = json.optString("countDownDisplay", null);
        countDownTime = json.optString("countDownTime", null);
    }

    public String getClickArea() {
        return clickArea;
    }

    public String getCountDownDisplay() {
        return countDownDisplay;
    }

    public String getCountDownTime() {
        return countDownTime;
    }
}
