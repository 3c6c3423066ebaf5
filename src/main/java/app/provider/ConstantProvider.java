package app.provider;

/**
 * Provider that always returns the same value.
 */
public class ConstantProvider<T> implements Provider<T> {

    public T value;

    public ConstantProvider(T value) {
        this.value = value;
    }

    /**
     * Ignores args. value is public, so reassigning it changes later results.
     */
    @Override
    public T get(Object... args) {
        return value;
    }
}
