package app.patch

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Device ids for the client id, and the start of the hot-patch service. The patch service itself
 * is outside code that is not part of this build, so it reports no device id of its own and
 * callers take the fallback id.
 */
object PatchManager {
    /**
     * The patch service's device id; empty while it has none.
     */
    @JvmStatic
    fun getClientId(): String = ""

    /** The patch service is not part of this build: there is nothing to start. */
    @JvmStatic
    fun start() {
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
