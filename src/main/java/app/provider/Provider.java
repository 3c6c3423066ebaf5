package app.provider;

/**
 * Implementations may ignore args, as ConstantProvider and ReflectiveProvider do.
 */
public interface Provider<T> {

    /**
     * Returns a instance matching {@code <T>}
     *
     * @param args optional arguments to instantiate the object.
     * @return object matching {@code <T>}
     */
    T get(Object... args);
}
