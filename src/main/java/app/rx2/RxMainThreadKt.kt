package app.rx2

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.rxjava3.core.Observer

/**
 * Check whether current thread is main thread.
 *
 * @return `true` if current thread is main thread, `false` otherwise.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Rx requires onSubscribe before any terminal event, so a disposable is handed over before
        // the error.
        observer.onSubscribe(io.reactivex.rxjava3.disposables.Disposable.disposed())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
        return false
    }
    return true
}
