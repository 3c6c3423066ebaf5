/*
 * Forwards each concrete lifecycle event from a LifecycleOwner to the matching LifecycleCallbacks
 * method, passing the owner along.
 */
package com.midaza.android.framework.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleCallbacks;

public class FullLifecycleObserverAdapter implements
        LifecycleEventObserver {

    @NonNull
    public final LifecycleCallbacks observer;

    public FullLifecycleObserverAdapter(
            @NonNull LifecycleCallbacks observer) {
        this.observer = observer;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
            @NonNull Lifecycle.Event event) {
        // Each of the six concrete events maps to exactly one callback.
        switch (event) {
            case ON_CREATE:
                observer.onCreate(source);
                break;

            case ON_START:
                observer.onStart(source);
                break;

            case ON_RESUME:
                observer.onResume(source);
                break;

            case ON_PAUSE:
                observer.onPause(source);
                break;

            case ON_STOP:
                observer.onStop(source);
                break;

            case ON_DESTROY:
                observer.onDestroy(source);
                break;

            // ON_ANY is not a real state change, so receiving it is treated as an error instead of
            // being ignored.
            case ON_ANY:
                throw new IllegalArgumentException(
                        "ON_ANY must not been send by anybody");
        }
    }
}
