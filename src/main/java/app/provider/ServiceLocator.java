package app.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up the implementation of a service interface.
 */
public final class ServiceLocator {

    private static final Map<String, Provider<?>> PROVIDERS = new ConcurrentHashMap<>();

    static {
        // The implementations declared with @ServiceDeclare(provider, singleton); loaded on first use.
        declare("com.midaza.android.thirdparty.pay.wechat.WeChatProvider",
                "com.qualerel.transport.iocprovider.WeChatProviderImpl", true);
        declare("com.qualerel.android.middle.data.mmkv.MiddleDataProvider",
                "com.qualerel.transport.iocprovider.MiddleDataProviderImpl", true);
    }

    private ServiceLocator() {
    }

    private static void declare(String service, String implementation, boolean singleton) {
        PROVIDERS.put(service, new ReflectiveProvider<>(implementation, singleton));
    }

    /** Sets the implementation of {@code service}, in place of a declared one. */
    public static <T> void register(Class<T> service, Provider<? extends T> provider) {
        PROVIDERS.put(service.getName(), provider);
    }

    /**
     * The implementation of {@code service}; throws IllegalStateException when none is declared.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> service) {
        Provider<?> provider = PROVIDERS.get(service.getName());
        if (provider == null) {
            throw new IllegalStateException("No implementation declared for " + service.getName());
        }
        return (T) provider.get();
    }
}
