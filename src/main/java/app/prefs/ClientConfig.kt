/*
 * Builds a map of client and device parameters, keyed by strings such as "client-id" and
 * "os-version", that callers read through getParams on the shared instance. The client id,
 * platform id, channel name and CPU ABI are loaded from ObjectPrefs.store, and only when the
 * stored value is empty is a new one computed and saved back. Version, brand, model and OS values
 * are read fresh on each access, but getParams copies them into the map only once, when the map is
 * first filled.
 */
package app.prefs

import android.content.Context
import channel.ChannelReader
import device.id.ClientIdProvider
import app.patch.PatchManager
import textextensions.orEmpty
import app.preference.AppContextHolder
import viewutil.DeviceUtils
import viewutil.ScreenUtils
import java.util.concurrent.ConcurrentHashMap

class ClientConfig {
    /**
     * A concurrent map that holds whatever fillDefaults put on the first getParams call; nothing
     * in this class clears it.
     */
    private val params: MutableMap<String, String> = ConcurrentHashMap()

    private fun fillDefaults() {
        putParam("client-id", getClientId())
        putParam("platform-id", getPlatformId())
        putParam("app-version-code", appVersionCode)
        putParam("app-version-name", appVersionName)
        putParam("channel-name", channelName)
        putParam("mobile-brand", mobileBrand)
        putParam("mobile-model", mobileModel)
        putParam("os-platform", osPlatform)
        putParam("os-version", osVersion)
    }

    /**
     * An empty stored value counts as missing, so if ClientIdProvider also returns an empty
     * string, generating and saving repeat on every call.
     */
    fun getClientId(): String {
        var id = loadClientId()
        if (id.isEmpty()) {
            id = ClientIdProvider.getClientIdMd5(context)
            saveClientId(id)
        }
        return id
    }

    fun getPlatformId(): String {
        var id = loadPlatformId()
        if (id.isEmpty()) {
            id = PatchManager.getAndroidID(context)
            savePlatformId(id)
        }
        return id
    }

    val appVersionName: String
        get() = ScreenUtils.getAppVersionName(context)

    val channelName: String
        get() {
            var name = loadChannelName()
            if (name.isEmpty()) {
                name = ChannelReader.get(context).orEmpty()
                saveChannelName(name)
            }
            return name.orEmpty()
        }

    val mobileBrand: String
        get() = DeviceUtils.getMobileBrand()

    val mobileModel: String
        get() = DeviceUtils.getMobileModel()

    val osVersion: String
        get() = DeviceUtils.getSystemSdkVersion()

    fun getPolicyVersion(): String {
        return ObjectPrefs.store.getString("policy-version", "").orEmpty()
    }

    fun setPolicyVersion(value: String) {
        ObjectPrefs.store.putString("policy-version", value.orEmpty())
    }

    /**
     * Returns the backing map itself, and filling happens only while it is empty, so values that
     * change after the first call, such as a new channel name saved to prefs, never reach the map.
     */
    fun getParams(): Map<String, String> {
        if (params.isEmpty()) {
            fillDefaults()
        }
        return params
    }

    companion object {
        @JvmStatic
        val instance: ClientConfig = Holder.instance
    }

    /**
     * Holder creates the single instance when first touched, and the companion reads it while it
     * initializes.
     */
    private object Holder {
        val instance = ClientConfig()
    }

    val appVersionCode: String
        get() = ScreenUtils.getAppVersionCode(context).toString()

    /**
     * Resolved on every access, so AppContextHolder must already hold a context before any getter
     * that uses it runs.
     */
    private val context: Context
        get() = AppContextHolder.getContext()

    val osPlatform: String
        get() = "android"

    private fun loadPlatformId(): String {
        return ObjectPrefs.store.getString("platform-id", "").orEmpty()
    }

    private fun savePlatformId(value: String) {
        ObjectPrefs.store.putString("platform-id", value.orEmpty())
    }

    private fun loadClientId(): String {
        return ObjectPrefs.store.getString("client-id", "").orEmpty()
    }

    private fun saveClientId(value: String) {
        ObjectPrefs.store.putString("client-id", value)
    }

    private fun loadChannelName(): String {
        return ObjectPrefs.store.getString("channel-name", "").orEmpty()
    }

    private fun saveChannelName(value: String) {
        ObjectPrefs.store.putString("channel-name", value.orEmpty())
    }

    private fun loadCpuAbi(): String {
        return ObjectPrefs.store.getString("cpu-abi", "").orEmpty()
    }

    private fun saveCpuAbi(value: String) {
        ObjectPrefs.store.putString("cpu-abi", value.orEmpty())
    }

    /**
     * Uses the same load-or-create steps as getClientId, but the result is never added to
     * getParams.
     */
    fun getCpuAbi(): String {
        var cpuAbi = loadCpuAbi()
        if (cpuAbi.isEmpty()) {
            cpuAbi = DeviceUtils.getCpuAbi()
            saveCpuAbi(cpuAbi)
        }
        return cpuAbi
    }

    private fun putParam(paramName: String, value: String) {
        params.put(paramName, value)
    }
}
