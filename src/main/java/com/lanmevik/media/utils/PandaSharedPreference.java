package com.lanmevik.media.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad preference store ("PANDA_MEDIA_CACHE"), shared by both ad stacks (app.util2.SpCache reads
 * and writes the same file through this class). Values are String, Boolean, Long, Integer or Float;
 * the default's type picks the getter.
 */
public class PandaSharedPreference {

    private static SharedPreferences preferences;

    public static void getInstance(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Before getInstance there is no store and the default is returned.
     */
    public static Object getData(String key, Object defValue) {
        if (preferences == null) {
            return defValue;
        }
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        return preferences.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void putData(String key, Object value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putListData(String key, List<?> list) {
        putData(key, new Gson().toJson(list));
    }

    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = (String) getData(key, "");
        if (json == null || json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static void deleteKey(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
