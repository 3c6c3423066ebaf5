package ad.loader;

/**
 * Parameters of one ActivityAdHandler request.
 */
public interface AdParams2 {
}
