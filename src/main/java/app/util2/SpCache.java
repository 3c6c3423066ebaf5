package app.util2;

import android.content.Context;

import com.lanmevik.media.utils.PandaSharedPreference;

/**
 * The app ad stack's name for the ad preference store; the store is PandaSharedPreference.
 */
public class SpCache {

    public static void init(Context context, String name) {
        PandaSharedPreference.getInstance(context, name);
    }

    public static Object get(String key, Object defValue) {
        return PandaSharedPreference.getData(key, defValue);
    }

    public static void put(String key, Object value) {
        PandaSharedPreference.putData(key, value);
    }
}
