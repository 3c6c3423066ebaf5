/*
 * Supplies the Listener to call, which must never be null.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ListenerProvider {

    /**
     * callback
     *
     * @return Listener
     */
    @NonNull
    Listener getListener();
}
