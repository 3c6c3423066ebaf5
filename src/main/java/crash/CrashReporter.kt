package crash

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's one place for caught exceptions and diagnostic events: exceptions go to the log with
 * the custom keys set so far, events go to the analytics SDK.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"
    private val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    @JvmStatic
    val instance: CrashReporter
        get() = this

    @JvmStatic
    fun report(throwable: Throwable?) {
        if (throwable == null) {
            return
        }
        Log.e(TAG, "caught: $customKeys", throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable?) = report(throwable)

    fun logCaughtException(throwable: Throwable?) = report(throwable)

    @JvmStatic
    fun setCustomKey(context: Context?, key: String, value: String?) {
        customKeys[key] = value ?: ""
    }

    @JvmStatic
    fun onEvent(context: Context?, event: String, value: String?) {
        Log.i(TAG, "$event: $value")
        if (context != null) {
            MobclickAgent.onEvent(context, event, value)
        }
    }

    @JvmStatic
    fun reportEvent(context: Context?, event: String, value: String?) = onEvent(context, event, value)
}
