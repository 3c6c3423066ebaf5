/*
 * Exposes an RxLifecycle provider of Android lifecycle events, and never returns null.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {

    /**
     * 获取生命周期
     *
     * @return 生命周期
     */
    @NonNull
    com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> getLifecycleEvents();
}
