package function;

/**
 * Maps one element with its index.
 */
public interface IndexedMapper<T, R> {

    R map(T element, int index);
}
