package function;

/**
 * Maps one element.
 */
public interface Function2<T, R> {

    R apply(T input);
}
