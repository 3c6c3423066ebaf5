/*
 * Holds the application and its context in static fields, which preference stores read when they
 * are constructed. Either init or initialize must run before any store is built, or getContext
 * returns null. Only initialize also starts MMKV, which MMKV-backed factories need.
 */
package app.preference;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

public class AppContextHolder {
    public static Context appContext;
    public static Application application;

    /**
     * Called first thing in Application.onCreate, so the context is there for every process.
     */
    public static void init(Application app) {
        application = app;
        appContext = app.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Sets only the context, not the application, so getApplication stays null unless init also
     * runs.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        MMKV.initialize(context.getApplicationContext());
    }

    public static Context getContext() {
        return appContext;
    }
}
