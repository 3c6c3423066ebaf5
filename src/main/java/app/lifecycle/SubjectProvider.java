package app.lifecycle;

import androidx.annotation.NonNull;

/**
 * Each call returns a result that is declared non-null.
 */
public interface SubjectProvider {

    /**
     * create binding subject
     *
     * @param <T> subject
     * @return binding subject
     */
    @NonNull
    <T> af.c<T> createSubject();
}
