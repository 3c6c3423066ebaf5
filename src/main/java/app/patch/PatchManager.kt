package app.patch

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Device ids for the client id, and the state of the hot-patch service. The patch service itself
 * is outside code that is not part of this build, so it reports no device id of its own and
 * callers take the fallback id.
 */
object PatchManager {
    @JvmStatic
    var isStarted: Boolean = false
        private set

    /**
     * The patch service's device id; empty while it has none.
     */
    @JvmStatic
    fun getClientId(): String = ""

    @JvmStatic
    fun start() {
        isStarted = true
    }

    /**
     * A stable id derived from the Android id, or a random one when the device gives none.
     */
    @JvmStatic
    fun getFallbackClientId(context: Context): String {
        val androidId = getAndroidID(context)
        return if (androidId.isEmpty()) {
            UUID.randomUUID().toString()
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
