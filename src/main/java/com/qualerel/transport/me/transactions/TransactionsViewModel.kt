/*
 * Fetches one page of PAGE_SIZE charge records through the REST API and maps it into a
 * TransactionsModel delivered on the main thread. A refresh result replaces the list, while other
 * pages are appended to the items of the previously emitted model kept in lastModel.
 */
package com.qualerel.transport.me.transactions

import api.ApiProvider
import api.RestApi
import api.request.ChargeListBody
import app.ext.mapEntityToData
import app.rx.ioToMain
import app.util.CollectionUtil
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.ChargeListEntity
import com.qualerel.transport.me.transactions.TransactionsModel.Item
import io.reactivex.rxjava3.core.Observable

/**
 * @see ChargeListEntity
 */
class TransactionsViewModel : BaseViewModel() {
    private val repository: RestApi = ApiProvider.getApi()
    /**
     * Set after each emission and used as the base for appending the next page.
     */
    private var lastModel: TransactionsModel? = null

    fun getList(isRefresh: Boolean, pageNum: Int): Observable<TransactionsModel> = repository
        .chargeList(ChargeListBody(pageNum, PAGE_SIZE))
        .mapEntityToData()
        .map {
            val nextPage = it.nextPage
            val hasMore = it.hasNextPage == true
            val items: List<Item> = buildItems(isRefresh, it)
            TransactionsModel(nextPage, items, hasMore)
        }
        .ioToMain()
        .doOnNext {
            lastModel = it
        }

    private fun buildItems(isRefresh: Boolean, entity: ChargeListEntity.PageData): List<Item> {
        val entityList = entity.list
        val address: List<Item> = CollectionUtil.mapList(entityList) { TransactionsModel.Item(it) }
        if (isRefresh) {
            return address
        }
        val orderModel = lastModel
        // For example, with 20 items from page 1 stored, page 2 returning 20 more gives a 40-item
        // list, with the earlier items first.
        return CollectionUtil.concat(orderModel?.items, address)
    }

    companion object {
        const val PAGE_SIZE = 20
        const val FIRST_PAGE = 1
        const val INVALID_PAGE = -1
    }
}
