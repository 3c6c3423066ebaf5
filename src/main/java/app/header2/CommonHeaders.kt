/*
 * Builds the shared HTTP header pairs sent with requests, through one process-wide CommonHeaders
 * held by an eagerly created singleton. The first getHeaders call on an empty map fills the app id
 * from the service locator's MiddleDataProvider and the device and app fields from ClientConfig.
 * Every call then refreshes the user token, so a login or logout is picked up. Null values pass
 * through orEmpty before they are stored.
 */
package app.header2

import app.prefs.ClientConfig
import app.provider.ServiceLocator
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import java.util.concurrent.ConcurrentHashMap
import textextensions.orEmpty

class CommonHeaders {

    /**
     * A concurrent map lets several callers read and write at once without extra locking, and
     * getHeaders returns this same map rather than a copy.
     */
    private val headers: MutableMap<String, String> = ConcurrentHashMap()

    companion object {
        @JvmStatic
        val instance: CommonHeaders = HeadersInstanceHolder.getInstance()
    }

    object HeadersInstanceHolder {
        private val instance = CommonHeaders()
        fun getInstance(): CommonHeaders {
            return instance
        }
    }

    val appId:String get() = ServiceLocator.get(MiddleDataProvider::class.java).appId()

    fun addBaseHeaders() {
        putHeader("app-id", appId)
        putHeader("client-id", clientId)
        putHeader("platform-id", platformId)
        putHeader("app-version-code", appVersionCode)
        putHeader("app-version-name", appVersionName)
        putHeader("channel-name", channelName)
        putHeader("mobile-brand", mobileBrand)
        putHeader("mobile-model", mobileModel)
        putHeader("os-platform", osPlatform)
        putHeader("os-version", osVersion)
    }

    fun putHeader(key: String, value: String?) {
        headers[key] = (value.orEmpty())
    }

    /**
     * Base headers are fetched only while the map is empty, and user-token is added right after.
     * Nothing removes entries, so the map never becomes empty again and later changes to device
     * fields are not picked up.
     */
    fun getHeaders(): Map<String, String> {
        if (headers.isEmpty()) {
            addBaseHeaders()
        }
        // Read fresh on every call, replacing the previous token entry under the same key.
        putHeader("user-token", userToken)
        return headers
    }

    val userToken: String
        get() = ServiceLocator.get(MiddleDataProvider::class.java).userToken()

    val clientId : String get() = deviceInfo.getClientId()

    val platformId: String
        get() = deviceInfo.getPlatformId()


    val appVersionCode: String
        get() = deviceInfo.appVersionCode


    val appVersionName: String
        get() = deviceInfo.appVersionName


    val deviceInfo: ClientConfig
        get() = ClientConfig.instance

    val channelName: String
        get() = deviceInfo.channelName

    val mobileBrand: String
        get() = deviceInfo.mobileBrand


    val mobileModel: String
        get() = deviceInfo.mobileModel


    val osPlatform: String
        get() = deviceInfo.osPlatform

    val osVersion: String
        get() = deviceInfo.osVersion

}
