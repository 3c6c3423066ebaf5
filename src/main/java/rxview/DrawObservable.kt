/*
 * Turns each draw pass of a view's tree into a Unit emission. Subscribing adds an OnDrawListener,
 * and disposing removes it.
 */
package rxview

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import app.rx2.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

@RequiresApi(16)
class DrawObservable(
    private val view: View
) : Observable<Unit>() {

    /**
     * Off the main thread, checkMainThread deals with the observer and no listener is added;
     * onSubscribe runs before registration so the disposable is available before the first draw.
     */
    override fun subscribeActual(observer: Observer<in Unit>) {
        //检查主线程
        if (!checkMainThread(observer)) {
            return
        }
        val listener = DrawListenerDisposable(view, observer)
        observer.onSubscribe(listener)
        view.viewTreeObserver.addOnDrawListener(listener)
    }

    private class DrawListenerDisposable(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), ViewTreeObserver.OnDrawListener {

        override fun onDraw() {
            // Drops draws that arrive after dispose but before the listener has been removed.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            view.viewTreeObserver.removeOnDrawListener(this)
        }
    }

}
