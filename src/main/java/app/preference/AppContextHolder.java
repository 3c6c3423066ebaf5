package app.preference;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Must be initialized before any preference store is built.
 */
public class AppContextHolder {
    public static Context appContext;

    public static void initialize(Context context) {
        // Keeps the application context so no activity is retained.
        appContext = context.getApplicationContext();
        MMKV.initialize(context.getApplicationContext());
    }

    public static Context getContext() {
        return appContext;
    }
}
