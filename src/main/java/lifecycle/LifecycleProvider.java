package lifecycle;

import app.lifecycle.EventBinder;

import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * A page's lifecycle events, with transformers that end a stream at an event.
 */
public interface LifecycleProvider extends app.lifecycle.LifecycleProvider, EventBinder {

    <M> LifecycleTransformer<M> bindUntilDestroy();
}
