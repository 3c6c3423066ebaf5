package feed.repository

import android.content.Context
import android.os.Environment
import crash.CrashReporter
import io.reactivex.rxjava3.core.Observable
import uh.f_2
import app.preference.AppContextHolder
import viewutil.ScreenUtils
import wh.a_2
import java.io.File

/**
 * Lazily builds one process-wide cache instance, shared by every caller.
 */
class RxCacheHolder {

    companion object {
        /**
         * 1024 * 1024 * 2 = 2,097,152.
         */
        private const val BUFFER_SIZE = 1024 * 1024 * 2 // 2M
        /**
         * 1024L * 1024 * 20 = 20,971,520. The L keeps the product a Long.
         */
        private const val DISK_SIZE = 1024L * 1024 * 20 // 20M

        /**
         * Volatile so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: f_2? = null

        /**
         * Resolved once, when the companion is first initialised.
         */
        private val context: Context = AppContextHolder.getContext()

        val rxCache: f_2
            get() {
                // Double-checked locking: the first check avoids taking the lock once the instance
                // exists, and the second stops two racing threads from both building it.
                if (instance == null) {
                    synchronized(RxCacheHolder::class.java) {
                        if (instance == null) {
                            instance = try {
                                f_2.h()
                                    .a(ScreenUtils.createSerializer(context))
                                    .e(File(context.cacheDir.path + File.separator + "rx-cache"))
                                    .d(a_2())
                                    .g(BUFFER_SIZE)
                                    .f(DISK_SIZE)
                                    .b()
                            } catch (e: Exception) {
                                // If the first build throws, the exception is reported and a
                                // second build uses the download cache directory. If that build
                                // also throws, the exception leaves the getter, instance stays
                                // null and the next call retries.
                                CrashReporter.report(e)
                                f_2.h()
                                    .a(ScreenUtils.createSerializer(context))
                                    .e(Environment.getDownloadCacheDirectory())
                                    .d(a_2())
                                    .h(true)
                                    .b()
                            }
                        }
                    }
                }
                // Non-null here, because it was set inside the lock or by an earlier call.
                return instance!!
            }

        /**
         * fromCallable defers the build until subscription, so it runs on the subscribing
         * scheduler and a build failure reaches subscribers as onError.
         */
        val cache: Observable<f_2>
            get() = Observable.fromCallable { rxCache }
    }
}
