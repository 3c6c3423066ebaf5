package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user keeps their data out of personalised ads. Until the host sets it (through
 * ReaperAdSDK.initConfigValue, key KEY), personalised ads stay limited.
 */
public class PersonalAdsLimit {
    public static final String KEY = "limit_personal_ads";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharedPrefsHelper.NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLimitPersonalAds(Context context) {
        return prefs(context).getBoolean(KEY, true);
    }

    /** Whether the host has set the choice itself. */
    public static boolean isCustomLimitPersonalAds(Context context) {
        return prefs(context).contains(KEY);
    }

    public static void setLimitPersonalAds(Context context, boolean limit) {
        prefs(context).edit().putBoolean(KEY, limit).apply();
    }
}
