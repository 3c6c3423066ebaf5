package support;

import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;

import app.json.JsonUtils;
import webcallback.BridgeCallback;

/**
 * Reads the web page's bridge params with the app's Gson.
 */
public class WebJsHandler implements BridgeCallback {

    @Nullable
    @Override
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return JsonUtils.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
