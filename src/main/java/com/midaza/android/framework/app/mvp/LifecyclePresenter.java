package com.midaza.android.framework.app.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.SubjectProvider;

import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import rx.LifecycleTransformer;
import rx.RxUtils;

import callbacks.LifecycleCallbacks;

/**
 * base presenter implementation，based on LifecycleObserver.
 *
 * @see BasePresenterImpl
 */
public class LifecyclePresenter<V extends BasePageContract.View> implements BasePageContract.Presenter<V>, SubjectProvider {

    @Nullable
    public V view;
    @Nullable
    public LifecycleObserver lifecycleObserver;

    @Override
    public final void detach() {
        // Removes the observer from the view's lifecycle before dropping the view, so ON_DESTROY no
        // longer reaches destroy: onDestroy and onDetach run here instead, with view already null.
        // A second detach does nothing.
        if (view != null) {
            unregisterObserver(view.getLifecycle());
            this.view = null;
            onDestroy();
            onDetach();
        }
    }

    /**
     * registered observer for view.
     *
     * @param lifecycle Lifecycle
     */
    public final void registerObserver(Lifecycle lifecycle) {
        // Each call makes a new observer and the field keeps only the last one, so
        // unregisterObserver can remove only that one.
        lifecycleObserver = createObserver();
        lifecycle.addObserver(lifecycleObserver);
    }

    @Override
    public final void attach(@NonNull V view) {
        // The view is set before the observer is added, because Lifecycle.addObserver immediately
        // delivers the events up to the current state and those callbacks may use the view.
        this.view = view;
        registerObserver(view.getLifecycle());
        onAttach(view);
    }

    /**
     * event stream based on view lifecycle. with default.
     *
     * @return Observable
     */
    @NonNull
    public final Observable<Lifecycle.Event> lifecycleEvents(@NonNull final Lifecycle.Event defaultEvent) {
        final Observable<Lifecycle.Event> lifecycleEvents;
        // With no view there is no lifecycle stream, so a subject holding just the default event
        // stands in.
        if (view == null) {
            lifecycleEvents = BehaviorSubject.createDefault(defaultEvent);
        } else {
            lifecycleEvents = view.getLifecycleEvents().asObservable();
        }
        return lifecycleEvents.map(new Function<Lifecycle.Event, Lifecycle.Event>() {
            @Override
            public Lifecycle.Event apply(Lifecycle.Event event) throws Exception {
                // After detach, or once the view reports inactive, every event is replaced by the
                // default event.
                return isViewAttached() ? event : defaultEvent;
            }
        });
    }

    /**
     * when the view's lifecycle reaches {@link Lifecycle.Event#ON_DESTROY},
     * detaches the view and releases resources.
     */
    public final void destroy() {
        // detach releases the view and observer first, then runs onDestroy and onDetach.
        detach();
    }

    /**
     * remove observer from the view.
     *
     * @param lifecycle Lifecycle
     */
    public final void unregisterObserver(Lifecycle lifecycle) {
        if (lifecycleObserver != null) {
            lifecycle.removeObserver(lifecycleObserver);
        }
    }

    public void onAttach(@NonNull V view) {
    }

    public void onDetach() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * whether view is active.
     *
     * @return boolean
     */
    @Override
    public final boolean isViewAttached() {
        // A held view is not enough; it must also be active, so a finishing activity counts as
        // detached before ON_DESTROY arrives.
        return view != null && view.isActive();
    }

    /**
     * binds until {@link Lifecycle.Event#ON_DESTROY}.
     *
     * @return LifecycleTransformer
     * @see #lifecycleEvents(Lifecycle.Event)
     */
    @Override
    @NonNull
    public final <M> LifecycleTransformer<M> createSubject() {
        return bindUntil(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    public final <M> LifecycleTransformer<M> bindUntil(@NonNull Lifecycle.Event event) {
        // The end event doubles as the default, so with no live view the stream delivers the end
        // event right away.
        return RxUtils.bindUntilEvent(lifecycleEvents(event), event);
    }

    @NonNull
    public final LifecycleObserver createObserver() {
        return new FullLifecycleObserverAdapter(new LifecycleCallbacks() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                LifecyclePresenter.this.performCreate();
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                LifecyclePresenter.this.performStart();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                LifecyclePresenter.this.performResume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                LifecyclePresenter.this.performPause();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                LifecyclePresenter.this.performStop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // ON_DESTROY runs the full destroy rather than onDestroy alone, so the presenter
                // detaches itself and removes its observer.
                LifecyclePresenter.this.destroy();
            }
        });
    }

    public final void performCreate() {
        onCreate();
    }

    public final void performStart() {
        onStart();
    }

    public final void performResume() {
        onResume();
    }

    public final void performPause() {
        onPause();
    }

    public final void performStop() {
        onStop();
    }

}
