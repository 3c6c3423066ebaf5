package app.lifecycle;

public interface ResultSource {

    /**
     * create binding subject
     *
     * @param <M> subject
     * @return binding subject
     */
    <M> af.c<M> createResultSubject();
}
