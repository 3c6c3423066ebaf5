package com.norrinix;

import org.json.JSONObject;

/**
 * Interstitial template settings: the clickable area, whether the countdown shows and its length.
 */
public class InterstitialConf {
    public String clickArea;
    public boolean countDownDisplay;
    public int countDownTime;

    public InterstitialConf(JSONObject json) {
        clickArea = json.optString("clickArea", null);
        countDownDisplay = json.optBoolean("countDownDisplay", false);
        countDownTime = json.optInt("countDownTime", 0);
    }

    public String getClickArea() {
        return clickArea;
    }

    public boolean getCountDownDisplay() {
        return countDownDisplay;
    }

    public int getCountDownTime() {
        return countDownTime;
    }
}
