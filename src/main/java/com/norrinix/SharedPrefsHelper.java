package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The ad layer's own preferences file.
 */
public class SharedPrefsHelper {
    public static final String NAME = "reaper_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putAll(Context context, Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        editor.apply();
    }
}
