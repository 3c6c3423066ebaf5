package com.norrinix;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads an ad's "app_permissions" text: a JSON object {name: desc}, a JSON array of
 * {"name", "desc"} objects, or a comma-separated list of names.
 */
public class AppPermissionHelper {
    public static AppPermissionInfo parse(String text) {
        AppPermissionInfo info = new AppPermissionInfo();
        if (TextUtils.isEmpty(text)) {
            return info;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    info.permissions.add(new AppPermissionInfo.Permission(key, json.optString(key)));
                }
                return info;
            }
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    info.permissions.add(new AppPermissionInfo.Permission(
                            item.optString("name"), item.optString("desc")));
                }
                return info;
            }
        } catch (Exception e) {
            Logger.e("AppPermissionHelper", "bad permissions: " + e.getMessage());
            return info;
        }
        for (String name : trimmed.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                info.permissions.add(new AppPermissionInfo.Permission(name.trim(), ""));
            }
        }
        return info;
    }
}
