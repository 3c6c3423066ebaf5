package app.provider;

/**
 * Instantiates through the public no-argument constructor and ignores the args passed to get().
 */
public class ReflectiveProvider<T> extends LazyProvider<T> {

    /**
     * Creates a provider that can use a base class {@code type}
     * to instantiate a object. By default {@code type} is null, therefore
     * the provider uses {@code className} to retrieve the {@link Class}. The
     * use of a className is suitable for lazy loading
     *
     * @param className full class name of the type used by this provider
     * @param singleton if true the instance created is stored to be retrieved
     *                  in the future.
     */
    public ReflectiveProvider(String className, boolean singleton) {
        super(className, singleton);
    }

    /**
     * Creates a provider that can use a base class {@code type}
     * to instantiate a object.
     *
     * @param type      {@link Class} used by this provider
     * @param singleton if true the instance created is stored to be retrieved
     *                  in the future.
     */
    public ReflectiveProvider(Class<T> type, boolean singleton) {
        super(type, singleton);
    }

    @Override
    public T create(Class<T> clazz, Object... args) {
        // Any reflective failure, such as an abstract class or a missing or inaccessible
        // constructor, is rethrown as IllegalStateException.
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }
}
