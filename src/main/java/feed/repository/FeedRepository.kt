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
import uh.f_2
import vh.a_2
import app.ext.reportAndResumeEmpty
import app.ext.subscribeWithReport

/**
 * Home feed repository. Each Dto is flagged true when the feed came from cache or the built-in
 * default, and false when it came from the network.
 */
class FeedRepository(source: FeedSource) : BaseRepository<FeedSource, Dto<FeedEntity>, CacheParams<HomeFeedBody>>(source) {

    val gson = Gson()

    /**
     * With cache allowed, the cached feed is emitted first and the network request starts only
     * after that stream completes. concatDelayError holds back an error from either stream until
     * both have run, so the request still runs and its result still arrives. Without cache, only
     * the network result is emitted.
     */
    override fun fetchFeed(params: CacheParams<HomeFeedBody>): Observable<Dto<FeedEntity>> {
        return if (params.canUseFromCache) {
            Observable.concatDelayError(listOf(check(), doRequest(params)))
        } else {
            doRequest(params)
        }
    }

    /**
     * An error anywhere in this chain (holder, lookup or mapping) is replaced by the built-in
     * feed, so a cache problem never ends the stream early.
     */
    private fun check(): Observable<Dto<FeedEntity>> {
        return RxCacheHolder.cache
            .flatMap { getCache(it) }
            .map(a_2.a_3<FeedEntity>())
            // built-in default feed when the cache can't be read
            .onErrorResumeNext { _ ->
                Observable.fromCallable {
                    // Parsed inside fromCallable, so this JSON is only read when the fallback
                    // actually runs. If parsing fails, the subscriber gets that error.
                    gson.fromJson(
                        "{\n" +
                                "    \"code\": \"00000\",\n" +
                                "    \"message\": \"成功\",\n" +
                                "    \"result\": {\n" +
                                "        \"cursor\": 2,\n" +
                                "        \"data\": [\n" +
                                "            {\n" +
                                "                \"data\": [\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12eva1OfxNm.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/app/main?tab_name=qrcode\",\n" +
                                "                        \"title\": \"扫码出行\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12evgiPMR9e.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/cloud_card/main\",\n" +
                                "                        \"title\": \"公交云卡\"\n" +
                                "                    }\n" +
                                "                ],\n" +
                                "                \"showTypeName\": false,\n" +
                                "                \"typeName\": \"首页顶部区ICON\",\n" +
                                "                \"type\": \"homeTopArr\"\n" +
                                "            },\n" +
                                "            {\n" +
                                "                \"data\": [\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12gIyRcCgX6.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/miniapp/wx/gh_xxxxxxxxxxxx/page/home/index/index?tab=0 \",\n" +
                                "                        \"title\": \"火车票\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12gICV34zVS.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/miniapp/wx/gh_xxxxxxxxxxxx/page/home/index/index?tab=1 \",\n" +
                                "                        \"title\": \"机票\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12etZ97OIQU.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/miniapp/wx/gh_xxxxxxxxxxxx/page/hotel/pages/inlandnew/vitalviews/newlist/index?ref=wxqbh10&isMaintain=true&ch=wxbu_bybus\",\n" +
                                "                        \"title\": \"酒店\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12eu8f3FmzC.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"/miniapp/wx/gh_xxxxxxxxxxxx/page/usecar/index/index?btype=specialCarIndex&stype=CAR_NOW&refid=1019725686&wxrefid=1019725686 \",\n" +
                                "                        \"title\": \"打车\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12gIPZktmKc.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"https://web.chelaile.net.cn/wwd/index?src=ceshi_dazhou\",\n" +
                                "                        \"title\": \"线路查询\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"https://img.example/i/ori/12euCkon0hq.png\",\n" +
                                "                        \"publishTime\": 0,\n" +
                                "                        \"schemeUri\": \"https://routes.example/app/index.php?i=5&c=site&a=site&do=list&cid=3\",\n" +
                                "                        \"title\": \"线路调整\"\n" +
                                "                    }\n" +
                                "                ],\n" +
                                "                \"showTypeName\": false,\n" +
                                "                \"typeName\": \"首页交叉区ICON\",\n" +
                                "                \"type\": \"homeCrossArr\"\n" +
                                "            },\n" +
                                "            {\n" +
                                "                \"data\": [\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"http://img.example/i/ori/ed500-12i1CNT0YrS.png\",\n" +
                                "                        \"publishTime\": 1627539535000,\n" +
                                "                        \"schemeUri\": \"https://www.sohu.com/a/463041980_120146415?spm=smpc.author.fd-d.38.16273739955129JVjC3m\",\n" +
                                "                        \"id\": 2,\n" +
                                "                        \"source\": \"达州新闻\",\n" +
                                "                        \"title\": \"【公交温暖故事】为一个男孩而设的公交站网址\"\n" +
                                "                    },\n" +
                                "                    {\n" +
                                "                        \"imgUrl\": \"http://img.example/i/ori/ed500-12i1yxUUPYc.png\",\n" +
                                "                        \"publishTime\": 1627539474000,\n" +
                                "                        \"schemeUri\": \"https://www.sohu.com/a/467039888_120146415?spm=smpc.author.fd-d.28.16273739955129JVjC3m\",\n" +
                                "                        \"id\": 1,\n" +
                                "                        \"source\": \"达州新闻\",\n" +
                                "                        \"title\": \"【公交小故事】坐公交从上海飙到北京，在最有“人味”的地方克服物化\"\n" +
                                "                    }\n" +
                                "                ],\n" +
                                "                \"showTypeName\": true,\n" +
                                "                \"typeName\": \"热点信息\",\n" +
                                "                \"type\": \"infoflow\",\n" +
                                "                \"iconImgUrl\": \"\"\n" +
                                "            }\n" +
                                "        ],\n" +
                                "        \"hasMore\": false\n" +
                                "    },\n" +
                                "    \"tips\": \"\"\n" +
                                "}", FeedEntity::class.java
                    )
                }
            }
            .map { Dto(true, it) }
    }

    /**
     * Lookup and save both use CACHE_KEY, so they address the same entry.
     */
    private fun getCache(rxCache: f_2): Observable<a_2<FeedEntity>> {
        return rxCache.h(CACHE_KEY, FeedEntity::class.java)
    }

    /**
     * Stores under CACHE_KEY with CacheTarget.MemoryAndDisk.
     */
    private fun saveCache(rxCache: f_2, feedEntity: FeedEntity): Observable<Boolean> {
        return rxCache.n(CACHE_KEY, feedEntity, CacheTarget.MemoryAndDisk)
    }

    /**
     * Used through doOnNext, so saving is a side effect and the request stream passes each entity
     * on unchanged.
     */
    internal class RemoteDataSaver(
        private val params: CacheParams<HomeFeedBody>,
        private val repo: FeedRepository
    ) : Consumer<FeedEntity> {

        override fun accept(feedEntity: FeedEntity) {
            // Saving is skipped entirely when params does not allow caching.
            if (params.canCacheData()) {
                // This is a separate subscription on the io scheduler. The emission does not wait
                // for the save, and a save error goes to subscribeWithReport instead of the
                // request stream. The subscription is not kept, so disposing the feed stream does
                // not cancel a save in progress.
                RxCacheHolder.cache
                    .flatMap(Function<f_2, ObservableSource<out Boolean>> {
                        repo.saveCache(it, feedEntity)
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribeWithReport()
            }
        }
    }

    /**
     * doOnNext comes before reportAndResumeEmpty, so only entities the source actually emits are
     * saved.
     */
    private fun doRequest(params: CacheParams<HomeFeedBody>): Observable<Dto<FeedEntity>> {
        return source.fetch(params.payload)
            .doOnNext(RemoteDataSaver(params, this))
            .map { Dto(false, it) }
            .reportAndResumeEmpty()
    }

    companion object {
        const val CACHE_KEY: String = "home_feed"
    }
}
