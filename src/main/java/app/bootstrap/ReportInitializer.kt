package app.bootstrap

import android.content.Context
import app.prefs.ClientConfig
import crash.CrashReporter

/**
 * Starts crash reporting with the given custom keys, once the user has accepted the privacy
 * policy.
 */
object ReportInitializer {
    @JvmStatic
    fun startCrashReporting(context: Context, keys: Map<String, String>) {
        if (ClientConfig.instance.getPolicyVersion() == "1") {
            initReporting(context, keys)
        }
    }

    @JvmStatic
    fun initReporting(context: Context, keys: Map<String, String>) {
        for ((key, value) in keys) {
            CrashReporter.setCustomKey(context, key, value)
        }
    }
}
