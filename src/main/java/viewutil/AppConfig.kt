package viewutil

import app.prefs.ClientConfig

/**
 * App settings read at run time.
 */
object AppConfig {

    /** System property a run or test may set to point the app at its backend. */
    const val BASE_URL_PROPERTY = "app.baseUrl"

    /** The day of [time] (epoch ms, device zone) as "yyyy-MM-dd". */
    @JvmStatic
    fun format_yyyy_MM_dd(time: Long): String = format(time, "yyyy-MM-dd")

    /** Day of the week of [time]: 1 = Monday ... 7 = Sunday. */
    @JvmStatic
    fun dayOf(time: Long): Int {
        val day = java.util.Calendar.getInstance().apply { timeInMillis = time }.get(java.util.Calendar.DAY_OF_WEEK)
        return if (day == java.util.Calendar.SUNDAY) 7 else day - 1
    }

    /** A publish time (epoch ms) as shown under feed items; empty when unknown (0). */
    @JvmStatic
    fun formatPublishTime(time: Long): String = if (time <= 0L) "" else format_yyyy_MM_dd(time)

    @Volatile
    private var baseUrl: String? = null

    /**
     * The backend's base URL: the one set by [setBaseUrl], else the [BASE_URL_PROPERTY] system
     * property, else this machine.
     */
    @JvmStatic
    fun getBaseUrl(): String = baseUrl ?: System.getProperty(BASE_URL_PROPERTY) ?: "http://localhost/"

    @JvmStatic
    fun setBaseUrl(url: String?) {
        baseUrl = url
    }

    /** Tag that marks this build's reports: its channel. */
    @JvmStatic
    fun getTag(): String = ClientConfig.instance.channelName
}
