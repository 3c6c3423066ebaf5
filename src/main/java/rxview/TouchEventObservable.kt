/*
 * Turns a view's touch events into a stream, keeping only events that the handled predicate
 * accepts. Subscribing installs the view's one OnTouchListener, which replaces any existing
 * listener. Disposing clears it.
 */
package rxview

import android.view.MotionEvent
import android.view.View
import app.rx2.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class TouchEventObservable(
    private val view: View,
    private val handled: (MotionEvent) -> Boolean //事件是否向下传递
) : Observable<MotionEvent>() {

    override fun subscribeActual(observer: Observer<in MotionEvent>) {
        //检查主线程
        if (!checkMainThread(observer)) {
            return
        }
        val listener = TouchListenerDisposable(view, handled, observer)
        observer.onSubscribe(listener)
        view.setOnTouchListener(listener)
    }

    private class TouchListenerDisposable(
        private val view: View,
        private val handled: (MotionEvent) -> Boolean,
        private val observer: Observer<in MotionEvent>
    ) : MainThreadDisposable(), View.OnTouchListener {

        /**
         * Returning true consumes the event; false lets the view handle it.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (!isDisposed) {
                try {
                    //如果为true,发送事件到下游
                    if (handled(event)) {
                        observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    // If the predicate throws, the error goes downstream and dispose removes the
                    // listener; the event then falls through to return false.
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }

        override fun onDispose() {
            view.setOnTouchListener(null)
        }
    }

}
