package function;

/**
 * Receives one key-value pair.
 */
public interface BiConsumer<K, V> {

    void accept(K key, V value);
}
