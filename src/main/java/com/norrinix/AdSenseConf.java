package com.norrinix;

import org.json.JSONObject;

/**
 * Template settings of a source: template style, close button position and size, back key,
 * skip text size, reward countdown, banner lottie switch.
 */
public class AdSenseConf {
    public String templateType;
    public String style;
    public String closePosition;
    public String closeSize;
    public boolean ignoreBackKeyClose;
    public String skipTextSize;
    public int countdownTime;
    public String lottieSwitch;

    public AdSenseConf(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        templateType = json.optString("templateType", null);
        style = json.optString("style", null);
        closePosition = json.optString("closePosition", null);
        closeSize = json.optString("closeSize", null);
        ignoreBackKeyClose = json.optBoolean("ignoreBackKeyClose", false);
        skipTextSize = json.optString("skipTextSize", null);
        countdownTime = json.optInt("countdownTime", 0);
        lottieSwitch = json.optString("lottieSwitch", null);
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getStyle() {
        return style;
    }

    public String getClosePosition() {
        return closePosition;
    }

    public String getCloseSize() {
        return closeSize;
    }

    public String getSize() {
        return closeSize;
    }

    public boolean isIgnoreBackKeyClose() {
        return ignoreBackKeyClose;
    }

    public String getSkipTextSize() {
        return skipTextSize;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public String getLottieSwitch() {
        return lottieSwitch;
    }
}
