package lifecycle

import android.app.Activity

/**
 * What ActivityTracker reports about the app's activities; override the events you need.
 */
interface ActivityCallback {
    fun onActivityCreated(activity: Activity) {}

    /**
     * The activity became visible (started) or hidden (stopped).
     */
    fun onVisibilityChanged(activity: Activity, isVisible: Boolean) {}

    fun onActivityReleased(activity: Activity) {}
}
