package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity on top of the app's stack, for code that has no page at hand (dialogs, router).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> top = new WeakReference<>(null);
    private boolean initialized;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(@NonNull Application application) {
        if (!initialized) {
            initialized = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Nullable
    public Activity getTopActivity() {
        return top.get();
    }

    @Nullable
    public Activity currentActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
