package app.lifecycle;

import com.trello.rxlifecycle4.LifecycleTransformer;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * Implementations must return a non-null result for the given event.
 */
public interface EventBinder {

    /**
     * bind
     *
     * @param event event
     * @param <T>   stream type
     * @return transformer
     */
    @NonNull
    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event);
}
