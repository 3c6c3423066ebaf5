package function;

/**
 * Decides on one element.
 */
public interface Predicate2<T> {

    boolean test(T element);
}
