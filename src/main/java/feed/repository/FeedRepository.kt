/*
 * Loads the home feed, optionally emitting a cached copy before the network result. fetchFeed
 * chooses between cache-then-network and network-only from the params. The cache path reads
 * through RxCacheHolder and falls back to bundled JSON, while each network item may be written
 * back under CACHE_KEY.
 */
package feed.repository

import api.request.HomeFeedBody
import source.FeedSource
import cache.CacheParams
import model.Dto
import com.google.gson.Gson
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.zchu.rxcache.CacheTarget
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zchu.rxcache.RxCache
import com.zchu.rxcache.data.CacheResult
import app.home.mock.HomeMockData
import app.ext.reportAndResumeEmpty
import app.ext.subscribeWithReport

class FeedRepository(source: FeedSource) : BaseRepository<FeedSource, Dto<FeedEntity>, CacheParams<HomeFeedBody>>(source) {

    val gson = Gson()

    /**
     * With canUseFromCache, concatDelayError subscribes to check() first and to doRequest only
     * after it completes. Subscribers can therefore get two Dto items, the cached one marked true
     * and then the remote one marked false; an error from either is held until both finish.
     */
    override fun fetchFeed(params: CacheParams<HomeFeedBody>): Observable<Dto<FeedEntity>> {
        return if (params.canUseFromCache) {
            Observable.concatDelayError(listOf(check(), doRequest(params)))
        } else {
            doRequest(params)
        }
    }

    /**
     * Any failure on the way, including the cache build or load throwing, is replaced by the
     * bundled homeJson parsed with gson, so this path still yields a default feed.
     */
    private fun check(): Observable<Dto<FeedEntity>> {
        return RxCacheHolder.cache
            .flatMap { getCache(it) }
            .map(CacheResult.MapFunc<FeedEntity>())
            // built-in default feed when the cache can't be read
            .onErrorResumeNext { _ ->
                Observable.fromCallable {
                    gson.fromJson(
                        HomeMockData.homeJson, FeedEntity::class.java
                    )
                }
            }
            .map { Dto(true, it) }
    }

    private fun getCache(rxCache: RxCache): Observable<CacheResult<FeedEntity>> {
        return rxCache.load(CACHE_KEY, FeedEntity::class.java)
    }

    private fun saveCache(rxCache: RxCache, feedEntity: FeedEntity): Observable<Boolean> {
        return rxCache.save(CACHE_KEY, feedEntity, CacheTarget.MemoryAndDisk)
    }

    /**
     * Runs as a side effect inside doRequest before mapping. The save is subscribed on the io
     * scheduler and not awaited, so the feed is emitted without waiting for the write.
     */
    internal class RemoteDataSaver(
        private val params: CacheParams<HomeFeedBody>,
        private val repo: FeedRepository
    ) : Consumer<FeedEntity> {

        override fun accept(feedEntity: FeedEntity) {
            if (params.canCacheData) {
                RxCacheHolder.cache
                    .flatMap(Function<RxCache, ObservableSource<out Boolean>> {
                        repo.saveCache(it, feedEntity)
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribeWithReport()
            }
        }
    }

    /**
     * The entity reaches RemoteDataSaver before it is wrapped, so the stored value is the raw
     * FeedEntity.
     */
    private fun doRequest(params: CacheParams<HomeFeedBody>): Observable<Dto<FeedEntity>> {
        return source.fetch(params.data)
            .doOnNext(RemoteDataSaver(params, this))
            .map { Dto(false, it) }
            .reportAndResumeEmpty()
    }

    companion object {
        /**
         * Shared key for load and save; changing it leaves earlier stored feeds unread.
         */
        const val CACHE_KEY: String = "home_feed"
    }
}
