package viewutil

import app.prefs.ClientConfig

/**
 * App settings read at run time.
 */
object AppConfig {

    /** System property a run or test may set to point the app at its backend. */
    const val BASE_URL_PROPERTY = "app.baseUrl"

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
