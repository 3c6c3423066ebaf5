package viewutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Finding and checking the activity behind a context or view.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Unwraps context wrappers until an activity is found; null when there is none.
     */
    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(@Nullable Activity activity) {
        return isAlive(activity);
    }

    /**
     * Back from the activity the view is shown in.
     */
    public static void navigateBack(View view) {
        Activity activity = findActivity(view.getContext());
        if (isAlive(activity)) {
            activity.onBackPressed();
        }
    }
}
