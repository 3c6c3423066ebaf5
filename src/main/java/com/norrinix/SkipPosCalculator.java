package com.norrinix;

import android.text.TextUtils;

/**
 * Where the skip button of a splash sits and how it looks: the ad's own setting wins, else the
 * source's timeout policy.
 */
public class SkipPosCalculator {
    public static String getSkipBtnPos(AdTimeoutPolicy policy, String adValue) {
        if (!TextUtils.isEmpty(adValue)) {
            return adValue;
        }
        return policy == null ? null : policy.getSkipViewPosition();
    }

    public static String getSkipBtnSize(AdTimeoutPolicy policy, String adValue) {
        if (!TextUtils.isEmpty(adValue)) {
            return adValue;
        }
        return policy == null ? null : policy.getSkipViewSize();
    }

    /** Whether the countdown shows; only "2" hides it. */
    public static boolean getSkipCountDown(AdTimeoutPolicy policy, String adValue) {
        String value = !TextUtils.isEmpty(adValue) ? adValue
                : (policy == null ? null : policy.getShowCountDown());
        return !"2".equals(value);
    }

    /** The skip position of the float icon layout: the ad's, else the configured one. */
    public static String calculate(String confPos, String adPos) {
        return !TextUtils.isEmpty(adPos) ? adPos : confPos;
    }
}
