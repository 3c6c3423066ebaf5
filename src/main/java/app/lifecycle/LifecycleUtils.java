/*
 * Builds RxLifecycle transformers that end Rx streams when a given Android lifecycle event
 * arrives. resolveLifecycle always yields an event stream, even if the provider fails.
 */
package app.lifecycle;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class LifecycleUtils {

    /**
     * 获取Lifecycle
     *
     * @param provider logifecycleProvider
     * @param event    event
     * @return Observable
     */
    @NonNull
    public static Observable<Lifecycle.Event> resolveLifecycle(LifecycleProvider provider,
                                                               Lifecycle.Event event) {

        Observable<Lifecycle.Event> observable;
        try {
            observable = provider.getLifecycleEvents().lifecycle();
        } catch (Exception e) {
            // BehaviorSubject replays its latest value to new subscribers, so the fallback emits
            // the target event at once. A stream bound through bindLifecycle then ends immediately
            // on subscription.
            BehaviorSubject<Lifecycle.Event> subject = BehaviorSubject.create();
            subject.onNext(event);
            observable = subject;
        }

        return observable;
    }

    /**
     * 获取订阅器
     *
     * @param provider logifecycleProvider
     * @param event    event
     * @return 订阅器
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(LifecycleProvider provider,
                                            Lifecycle.Event event) {

        // The same event is passed both to resolve the stream and as the end event, so the
        // fallback stream cuts the binding at once.
        return RxLifecycle.bindUntilEvent(resolveLifecycle(provider, event), event);
    }

    /**
     * 获得一个订阅器,只要订阅的主题被发送完成,调用complete后,这个绑定的主题就会取消订阅
     *
     * @return 订阅器
     */
    public static <T> LifecycleTransformer<T> bindSubjectToDestroy(@NonNull com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> provider) {

        // Uses the provider's own binding, ending the stream at ON_DESTROY.
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 绑定一个生命周期序列，和该主题绑定，当该主题释放时，用 complete 或者 error，将会取消此绑定
     *
     * @param lifecycle 生命周期
     * @return 订阅器
     */
    public static <T> LifecycleTransformer<T> bindObservableToDestroy(@NonNull Observable<Lifecycle.Event> lifecycle) {

        // Ends the stream at ON_DESTROY on the given event stream; the stream must emit that event
        // for the binding to end.
        return RxLifecycle.bindUntilEvent(lifecycle, Lifecycle.Event.ON_DESTROY);
    }
}
