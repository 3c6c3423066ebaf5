// Stand-in for the velrilio mediation SDK (not served): activity lifecycle fan-out to SDK listeners.
package com.velrilio.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }

    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleListener l : listeners) l.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener l : listeners) l.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener l : listeners) l.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener l : listeners) l.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener l : listeners) l.onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener l : listeners) l.onDestroy(activity);
    }
}
