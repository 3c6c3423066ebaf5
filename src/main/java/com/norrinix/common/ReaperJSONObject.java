/*
 * Serializes as a fastjson object whose LinkedHashMap backing keeps keys in insertion order. put
 * stores null values as empty strings, and toString logs any serialization error and returns an
 * empty string instead.
 */
package com.norrinix.common;

import com.norrinix.Logger;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

public class ReaperJSONObject extends JSONObject {
    public static final String TAG = "ReaperJSONObject";

    public ReaperJSONObject() {
        super(new LinkedHashMap<String, Object>());
    }

    @Override
    public Object put(String key, Object value) {
        // null值以空字符串存入
        return super.put(key, value == null ? "" : value);
    }

    @Override
    public String toString() {
        String str = "";
        try {
            str = super.toString();
        } catch (Throwable e) {
            Logger.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        return str;
    }
}
