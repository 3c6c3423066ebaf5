package lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Told by ActivityTracker when an activity becomes visible or hidden and when it is destroyed.
 */
public interface ActivityVisibilityListener {

    void onVisibilityChanged(@NonNull Activity activity, boolean visible);

    void onActivityReleased(@NonNull Activity activity);
}
