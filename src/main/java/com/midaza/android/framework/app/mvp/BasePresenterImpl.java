/*
 * Presenter that holds a nullable view and broadcasts attach and detach events through a
 * BehaviorSubject. attach stores the view, emits ON_ATTACH, then calls the onViewAttached hook;
 * detach emits ON_DETACH, clears the view, then calls onViewDetached. observeEvents turns every
 * event into ON_DETACH while no view is held, and createBindingSubject uses that stream to end
 * bound Rx chains on detach.
 */
package com.midaza.android.framework.app.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.EventProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

/**
 * base presenter implementation.
 */
public class BasePresenterImpl<V extends MvpContract.BaseView> implements MvpContract.BasePresenter<V>, EventProvider {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound after detach gets ON_DETACH at
     * once and ends; before the first attach it replays nothing.
     */
    @NonNull
    public final BehaviorSubject<Event> eventSubject = BehaviorSubject.create();
    @Nullable
    public V view;

    @Override
    public void detach() {
        // Emitting before the hook means streams bound with createBindingSubject have already
        // ended when onViewDetached runs.
        eventSubject.onNext(Event.ON_DETACH);
        if (view != null) {
            view = null;
        }
        onViewDetached();
    }

    @Override
    public void attach(@NonNull V view) {
        // The view is set before ON_ATTACH is emitted, so the map in observeEvents sees a view and
        // passes ON_ATTACH through instead of rewriting it to ON_DETACH.
        this.view = view;
        eventSubject.onNext(Event.ON_ATTACH);
        onViewAttached(view);
    }

    /**
     * 观察内部生命周期关联事件
     *
     * @return Observable
     */
    public final Observable<Event> observeEvents() {
        return eventSubject
                .hide()
                .map(new Function<Event, Event>() {
                    @Override
                    public Event apply(Event event) throws Exception {
                        // The check runs at delivery time, so a subscriber arriving after detach
                        // sees ON_DETACH even if the subject held ON_ATTACH.
                        return isViewAttached() ? event : Event.ON_DETACH;
                    }
                });
    }

    /**
     * dispose a timing operation.
     */
    public void onViewDetached() {
    }

    /**
     * execute a timing operation.
     */
    public void onViewAttached(@NonNull V view) {
    }

    /**
     * timing of Presenter.
     */
    public enum Event {
        /**
         * when the View attaches Presenter
         */
        ON_ATTACH,
        /**
         * when the View detaches Presenter
         */
        ON_DETACH
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @NonNull
    @Override
    public <M> LifecycleTransformer<M> createBindingSubject() {
        // The bound stream ends at the first ON_DETACH from observeEvents, whether emitted live or
        // replayed.
        return RxLifecycle.bindUntilEvent(observeEvents(), Event.ON_DETACH);
    }
}
