package feed.repository

import io.reactivex.rxjava3.core.Observable

/**
 * A repository over one data source [S]: fetches results [R] for parameters [P].
 */
abstract class BaseRepository<S, R : Any, P>(val source: S) {
    abstract fun fetchFeed(params: P): Observable<R>
}
