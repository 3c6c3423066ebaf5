package function;

/**
 * Receives one element with its index.
 */
public interface IndexedConsumer<T> {

    void accept(T element, int index);
}
