package app.lifecycle;

import com.trello.rxlifecycle4.LifecycleTransformer;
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
    <T> LifecycleTransformer<T> createSubject();
}
