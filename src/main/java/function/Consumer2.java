package function;

/**
 * Receives one element.
 */
public interface Consumer2<T> {

    void accept(T t);
}
