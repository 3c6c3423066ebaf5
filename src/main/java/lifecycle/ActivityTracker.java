package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: the live ones in creation order, the one in front, and who wants to
 * hear when one shows, hides or goes away.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();
    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ActivityVisibilityListener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private Activity resumedActivity;
    @Nullable
    private Application application;

    private ActivityTracker() {
    }

    @NonNull
    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Registers with the application once; later calls with the same application do nothing.
     */
    public synchronized void init(@NonNull Application app) {
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        activities.clear();
        resumedActivity = null;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void addCallback(@NonNull ActivityCallback callback) {
        callbacks.add(callback);
    }

    public void registerListener(@NonNull ActivityVisibilityListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(@NonNull ActivityVisibilityListener listener) {
        listeners.remove(listener);
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    @Nullable
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The resumed activity, else the top one, or null when none is alive.
     */
    @Nullable
    public synchronized Activity currentActivity() {
        return resumedActivity != null ? resumedActivity : getTopActivity();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(activity);
        }
        for (ActivityCallback callback : callbacks) {
            callback.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        notifyVisibility(activity, true);
    }

    @Override
    public synchronized void onActivityResumed(@NonNull Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public synchronized void onActivityPaused(@NonNull Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        notifyVisibility(activity, false);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (this) {
            activities.remove(activity);
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }
        for (ActivityVisibilityListener listener : listeners) {
            listener.onActivityReleased(activity);
        }
    }

    private void notifyVisibility(Activity activity, boolean visible) {
        for (ActivityCallback callback : callbacks) {
            callback.onVisibilityChanged(activity, visible);
        }
        for (ActivityVisibilityListener listener : listeners) {
            listener.onVisibilityChanged(activity, visible);
        }
    }
}
