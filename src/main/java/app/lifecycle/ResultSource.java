package app.lifecycle;

import com.trello.rxlifecycle4.LifecycleTransformer;

public interface ResultSource {

    /**
     * create binding subject
     *
     * @param <M> subject
     * @return binding subject
     */
    <M> LifecycleTransformer<M> createResultSubject();
}
