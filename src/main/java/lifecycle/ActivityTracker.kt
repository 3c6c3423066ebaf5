package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the app's live activities in start order and tells callbacks when one is created, shown,
 * hidden or destroyed.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = CopyOnWriteArrayList<Activity>()
    private val callbacks = CopyOnWriteArrayList<ActivityCallback>()
    private var application: Application? = null

    /**
     * The activity most recently created or shown that is still alive; null when there is none.
     */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    /**
     * Registers once per application; a new application (a new test's app on the JVM host) starts
     * with no activities.
     */
    fun init(application: Application) {
        if (this.application !== application) {
            this.application = application
            activities.clear()
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun addCallback(callback: ActivityCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: ActivityCallback) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.remove(activity)
        activities.add(activity)
        callbacks.forEach { it.onActivityCreated(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
        callbacks.forEach { it.onVisibilityChanged(activity, true) }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        callbacks.forEach { it.onVisibilityChanged(activity, false) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        callbacks.forEach { it.onActivityReleased(activity) }
    }

    companion object {
        private val INSTANCE = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = INSTANCE
    }
}
