package rxutil;

import androidx.annotation.Nullable;

/**
 * Holds one value (a subscription) that is set after the code that reads it was created.
 */
public class DisposableHolder<T> {

    @Nullable
    private volatile T value;

    public void set(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T get() {
        return value;
    }
}
