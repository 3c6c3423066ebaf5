package com.qualerel.transport.home.main

import api.request.HomeFeedBody
import app.feed.FeedItem
import app.feed.FeedState
import app.feed.track.FeedMarkManager
import app.rx.ioToMain
import cache.CacheParams
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.data.MyFeedDataUtil
import com.qualerel.android.middle.feed.entity.FeedEntity
import feed.repository.FeedRepository
import io.reactivex.rxjava3.core.Observable
import model.Dto
import source.FeedSource
import viewutil.AppConfig

/**
 * The home feed, page by page: the first page (optionally the cached copy first, then the network)
 * or the page after the last one loaded.
 */
class HomeViewModel : BaseViewModel() {

    private val repository = FeedRepository(FeedSource())

    /** Cursor of the page after the last one loaded; null before the first page. */
    private var nextCursor: Int? = null

    /**
     * @param needCache emit the cached (or built-in) first page before the network's
     * @param reset load the first page (else the next one)
     */
    fun feeds2(needCache: Boolean, reset: Boolean): Observable<FeedState> {
        val cursor = if (reset) null else nextCursor
        // Only the first page is kept as the home feed's cached copy.
        return repository.fetchFeed(CacheParams(needCache, reset, HomeFeedBody(cursor)))
            .map { toState(it) }
            .ioToMain()
            .doOnNext { nextCursor = it.header?.cursor }
    }

    private fun toState(dto: Dto<FeedEntity>): FeedState {
        val page = dto.data.data
        val now = if (dto.data.serverTime == 0L) System.currentTimeMillis() else dto.data.serverTime
        val state = FeedState()
        state.header = page
        // "Visible" marks that a further page can be loaded.
        state.isVisible = page?.hasMore == true
        state.loaded = !dto.fromCache
        val items = ArrayList<FeedItem>()
        page?.data?.forEach { module ->
            if (module.showTypeName) {
                items.add(MyFeedDataUtil.createInfoTitleModel(state, module))
            }
            if (module.type == FeedState.CENTER_BANNER) {
                // The whole banner module is one cell; its pages are the children.
                items.add(MyFeedDataUtil.mapToFeedItemModels(state, module))
            } else {
                module.data?.forEach { item ->
                    items.add(MyFeedDataUtil.createModuleItemModelWithFeed(state, module, item).also {
                        FeedMarkManager.instance.consumeContentMark(item)
                        it.badge = MyFeedDataUtil.buildDisplayState(item, now, AppConfig.format_yyyy_MM_dd(now))
                    })
                }
            }
        }
        state.items = items
        state.count = items.size
        return state
    }
}
