package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runtime (debug) properties the runtime provider sets, and the switch that turns them on.
 */
public class RuntimePropertyStore {
    public static final String PREFS = "reaper_runtime_property";
    public static final String KEY_SWITCH = "runtime_property_switch";
    private static final RuntimePropertyStore sInstance = new RuntimePropertyStore();

    public static RuntimePropertyStore getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isRuntimePropertySwitchOn(Context context) {
        return prefs(context).getInt(KEY_SWITCH, 0) == 1;
    }

    public void setRuntimePropertySwitch(Context context, int value) {
        prefs(context).edit().putInt(KEY_SWITCH, value).apply();
    }

    public void setProperty(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getProperty(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Drops every runtime property and the switch. */
    public void clearRuntimeInfo(Context context) {
        prefs(context).edit().clear().apply();
    }
}
