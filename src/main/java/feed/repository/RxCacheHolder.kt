/*
 * Holds one lazily built RxCache for the app, with memory and disk limits and a directory under
 * the cache dir. rxCache builds it on first access under a lock. cache wraps that access in an
 * Observable, so building happens, and can fail, on subscription.
 */
package feed.repository

import android.content.Context
import android.os.Environment
import crash.CrashReporter
import io.reactivex.rxjava3.core.Observable
import com.zchu.rxcache.RxCache
import app.preference.AppContextHolder
import viewutil.ScreenUtils
import com.zchu.rxcache.diskconverter.GsonDiskConverter
import java.io.File

class RxCacheHolder {

    companion object {
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes for memory and 20 * 1024 * 1024 = 20,971,520 bytes on
         * disk; both apply only to the first builder.
         */
        private const val BUFFER_SIZE = 1024 * 1024 * 2 // 2M
        private const val DISK_SIZE = 1024L * 1024 * 20 // 20M

        /**
         * Volatile so a thread that sees a non-null value outside the lock also sees the fully
         * built object, which the double check in rxCache relies on.
         */
        @Volatile
        private var instance: RxCache? = null

        /**
         * Read once when the companion is initialized, so AppContextHolder must have a context
         * before RxCacheHolder is first touched.
         */
        private val context: Context = AppContextHolder.getContext()

        val rxCache: RxCache
            get() {
                if (instance == null) {
                    synchronized(RxCacheHolder::class.java) {
                        // Checked again inside the lock so two threads that both saw null build
                        // only one instance.
                        if (instance == null) {
                            instance = try {
                                RxCache.Builder()
                                    .appVersion(ScreenUtils.getAppVersionCode(context).toInt())
                                    .diskDir(File(context.cacheDir.path + File.separator + "rx-cache"))
                                    .diskConverter(GsonDiskConverter())
                                    .memoryMax(BUFFER_SIZE)
                                    .diskMax(DISK_SIZE)
                                    .build()
                            } catch (e: Exception) {
                                // If the first build throws, the exception is reported and a
                                // second build uses the app files directory. If that build
                                // also throws, the exception leaves the getter, instance stays
                                // null and the next call retries.
                                CrashReporter.report(e)
                                // This builder sets no memoryMax or diskMax, so the library
                                // defaults apply to the fallback.
                                RxCache.Builder()
                                    .appVersion(ScreenUtils.getAppVersionCode(context).toInt())
                                    .diskDir(File(context.filesDir.path + File.separator + "rx-cache"))
                                    .diskConverter(GsonDiskConverter())
                                    .build()
                            }
                        }
                    }
                }
                return instance!!
            }

        /**
         * fromCallable defers the getter to subscription time and turns a thrown build exception
         * into onError, which check() in FeedRepository replaces with its default feed.
         */
        val cache: Observable<RxCache>
            get() = Observable.fromCallable { rxCache }
    }
}
