package app.provider;

/**
 * Parent class to all lazy providers
 */
public abstract class LazyProvider<T> implements Provider<T> {

    // for loader friendly
    public String className;

    public Class<T> type;

    /**
     * Volatile so the unlocked read in get() sees an instance fully published by another thread.
     */
    public volatile T cached;

    public boolean singleton;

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
    public LazyProvider(String className, boolean singleton) {
        this.className = className;
        this.singleton = singleton;
    }

    /**
     * Creates a provider that can use a base class {@code type}
     * to instantiate a object.
     *
     * @param type      {@link Class} used by this provider
     * @param singleton if true the instance created is stored to be retrieved
     *                  in the future.
     */
    public LazyProvider(Class<T> type, boolean singleton) {
        this.type = type;
        this.singleton = singleton;
    }

    @Override
    public T get(Object... args) {
        if (singleton) {
            T fastPick = cached;
            if (fastPick != null) {
                return fastPick;
            }
            // Re-read under the lock so that callers racing past the first check create only one
            // instance.
            synchronized (this) {
                // re-read
                fastPick = cached;
                if (fastPick != null) {
                    return fastPick;
                }
                // A null result is not cached, so the next call creates again. Once an instance is
                // cached, the args of later calls are ignored.
                cached = fastPick = createInstance(args);
                return fastPick;
            }
        } else {
            return createInstance(args);
        }
    }

    public final T createInstance(Object[] args) {
        try {
            // An explicit type wins over className, which is only loaded on first creation. A
            // class that is not found becomes IllegalArgumentException.
            final Class<T> clazz = type != null ? type : (Class<T>) Class.forName(className);
            return create(clazz, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Subclass should provide with its logic to instantiate instances.
     *
     * @param clazz class used {@see Class}
     * @param args  arguments passed through {@link LazyProvider#get(Object...)}
     * @return new instance of T
     */
    public abstract T create(Class<T> clazz, Object... args);
}
