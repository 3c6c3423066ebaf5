package channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel, from the manifest meta-data "CHANNEL"; null when the build names none.
 */
object ChannelReader {
    @JvmStatic
    fun get(context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
