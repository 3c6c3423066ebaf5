package lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Told by ActivityTracker when an activity is created and when it becomes visible or hidden.
 */
public interface ActivityCallback {

    void onActivityCreated(@NonNull Activity activity);

    void onVisibilityChanged(@NonNull Activity activity, boolean isVisible);
}
