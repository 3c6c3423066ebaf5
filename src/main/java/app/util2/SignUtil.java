package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the ad server models: MD5 of their non-empty top-level fields (except sign) as
 * key=value pairs sorted by key and joined with "&".
 */
public class SignUtil {

    public static String sign(Object model) {
        JsonObject json = new Gson().toJsonTree(model).getAsJsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (!"sign".equals(e.getKey()) && v != null && !v.isJsonNull() && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                sorted.put(e.getKey(), v.getAsString());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return HashUtil.md5(sb.toString());
    }
}
