/*
 * Provides Observable extensions that fix the threads used to subscribe, unsubscribe and observe,
 * plus throttleFirst with windows in whole seconds.
 */
package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The receiver is ignored: the result emits obj once, cast to T, if its runtime class is clazz or
 * a subclass, and otherwise completes empty. For example, "a" with String::class.java emits "a".
 */
fun <T : Any> Observable<T>.ofType(obj: Any?, clazz: Class<T>?): Observable<T> {
    return if (obj != null && clazz != null) {
        Observable.just(obj)
            .filter { clazz.isAssignableFrom(obj::class.java) }
            .map { o -> o as T }
    } else Observable.empty()
}

fun <T : Any> Observable<T>.ioToIo(): Observable<T> {
    return this
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
}

fun <T : Any> Observable<T>.ioToMain(): Observable<T> {
    return this
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Observable<T>.mainToMain(): Observable<T> {
    return this
        .subscribeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Observable<T>.throttleFirst1s(): Observable<T> {
    return this.throttleFirst(1L)
}

fun <T : Any> Observable<T>.throttleFirst2s(): Observable<T> {
    return this.throttleFirst(2L)
}

fun <T : Any> Observable<T>.throttleFirst3s(): Observable<T> {
    return this.throttleFirst(3L)
}

/**
 * With 2 seconds, taps at 0s, 1s and 2.5s pass through only at 0s and 2.5s.
 */
fun <T : Any> Observable<T>.throttleFirst(seconds: Long): Observable<T> {
    return this.throttleFirst(seconds, TimeUnit.SECONDS)
}
