package rx.source

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Represents an [Observable] which stores and emits a single value to its
 * observers.
 */
abstract class ValueObservable<T : Any> : Observable<T>() {
    /**
     * Gets the value stored by this [ValueObservable].
     */
    abstract val value: T

    public override fun subscribeActual(observer: Observer<in T>) {
        // The observer is registered first, then only this observer gets the stored value pushed
        // to it.
        subscribeTo(observer)
        observer.onNext(value)
    }

    /**
     * Subscribes the specified [observer] to this [ValueObservable].
     *
     * @param observer the [Observer].
     */
    abstract fun subscribeTo(observer: Observer<in T>)

    /**
     * Gets the [Observable] version of this [ValueObservable].
     *
     * @return an [Observable] representation of this [ValueObservable].
     */
    fun asObservable(): Observable<T> {
        // Each call returns a new wrapper bound to this instance.
        return DelegatingObservable()
    }

    /**
     * An [Observable] that subscribes observers to this [ValueObservable]
     * without emitting the current value.
     */
    inner class DelegatingObservable : Observable<T>() {
        /**
         * This only registers the observer; unlike the outer subscribeActual, it emits no stored
         * value.
         */
        public override fun subscribeActual(observer: Observer<in T>) {
            subscribeTo(observer)
        }
    }
}
