package com.qualerel.transport.me.travelhistory

import account.AccountManager
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.body.TravelHistoryBody
import com.qualerel.android.middle.feed.entity.BannerEntity
import com.qualerel.android.middle.feed.entity.TravelHistoryEntity
import com.qualerel.transport.me.travelhistory.TravelHistoryPage.Item
import app.ext.mapEntityToData
import app.feed.FeedItem
import io.reactivex.rxjava3.core.Observable
import api.request.BannersBody
import app.rx.ioToMain
import app.util.CollectionUtil

/**
 * Fetches history in pages of PAGE_SIZE and accumulates items across load-more calls.
 */
class TravelHistoryViewModel : BaseViewModel() {

    private val repository: RestApi = ApiProvider.getApi()

    private var nextPage: Int = NO_PAGE
    private var hasMore: Boolean = false
    private var lastPage: TravelHistoryPage? = null

    fun getBanners(): Observable<FeedItem> {
        return repository.getBanners(
                BannersBody("busTravelRecordBottom")
        )
            .mapEntityToData()
            .map(bannerMap())
            .ioToMain()
    }

    fun getList6(isRefresh: Boolean, pageNum: Int): Observable<TravelHistoryPage> {
        return repository.getTravelHistory(
            TravelHistoryBody(
                "5133209aef5811eb8a6a0242ac112",
                pageNum,
                PAGE_SIZE,
                AccountManager.instance.sessionId
            )
        )
            .mapEntityToData()
            .map {
                // A null hasNextPageValue counts as no further pages.
                hasMore = it.hasNextPageValue == true
                val items: List<Item> = buildItems(isRefresh, it)
                return@map TravelHistoryPage(it.nextPage, items, hasMore)
            }
            .ioToMain()
            .doOnNext {
                // lastPage changes only once a page is delivered, so the next buildItems call
                // appends to the list as of the previous response.
                lastPage = it
                // A null nextPage is stored as NO_PAGE.
                nextPage = it.nextPage ?: NO_PAGE
            }
    }

    private fun buildItems(
        isRefresh: Boolean,
        it: TravelHistoryEntity.PageData,
    ): List<Item> {
        val newItems: List<Item> = CollectionUtil.mapList(it.listValue, ItemMapper)
        if (isRefresh) {
            return newItems
        }
        // On load-more, the result is the previously delivered items followed by the new ones, for
        // example 20 held + 20 new = 40.
        val oldItems: List<Item>? = lastPage?.items
        return CollectionUtil.concat(oldItems, newItems)
    }

    fun bannerMap(): (BannerEntity.Data) -> FeedItem {
        return BannerMapper
    }

    companion object {
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 20

        //nextPage 为 null
        const val NO_PAGE = -1
    }
}
