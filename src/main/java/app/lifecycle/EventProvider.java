package app.lifecycle;

public interface EventProvider {

    /**
     * create binding subject
     *
     * @param <M> subject
     * @return binding subject
     */
    <M> af.c<M> createBindingSubject();
}
