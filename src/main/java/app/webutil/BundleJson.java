package app.webutil;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link android.os.Bundle}和json转化
 */

@SuppressWarnings({"SameParameterValue", "unused"})
public class BundleJson {

    /**
     * {@link Bundle} to {@link JSONObject}
     *
     * @param bundle 消息传递的捆绑类
     * @return {@link JSONObject} 实现json相关解析与转换
     */
    public static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        JSONObject result = new JSONObject();
        // A null or empty bundle gives "{}" rather than null.
        if (null == bundle || bundle.isEmpty()) {
            return result;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only these value types and nested bundles are copied; nulls, floats, arrays,
            // parcelables and the rest are dropped silently.
            if (value instanceof String
                    || value instanceof Boolean
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Double) {
                result.put(key, value);
            } else if (value instanceof Bundle) {
                // Nested bundles are converted recursively into nested JSON objects.
                result.put(key, bundleToJson((Bundle) value));
            }
        }
        return result;
    }

    /**
     * {@link Bundle} to json {@link String}
     *
     * @param bundle {@link Bundle}
     * @return {@link String}
     * @throws JSONException exception
     */
    public static String bundleToJsonString(Bundle bundle) throws JSONException {
        JSONObject result = bundleToJson(bundle);
        return result.toString();
    }

    /**
     * json {@link String} to {@link HashMap}
     *
     * @param json json {@link String}
     * @return {@link HashMap}
     */
    public static HashMap<String, String> jsonStringToMap(String json) {
        // Both null and "" return null, not an empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonToMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON also yields null, so callers can't tell it apart from empty input.
        return null;
    }

    /**
     * json {@link JSONObject} to {@link HashMap}
     *
     * @param json {@link JSONObject}
     * @return {@link HashMap}
     */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        if (null == json) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        String key;
        String value;
        while (keys.hasNext()) {
            key = keys.next();
            // optString turns non-string values into text, so a number 3 is stored as "3".
            value = json.optString(key, "");
            // Entries with an empty key or an empty value are left out, so the map can be smaller
            // than the JSON object.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }
}
