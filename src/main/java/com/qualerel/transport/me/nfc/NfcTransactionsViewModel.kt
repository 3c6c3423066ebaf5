/*
 * Fetches charge records page by page from RestApi and wraps each response in an
 * NfcTransactionsModel, remembering the last emitted model so load-more pages append to it while
 * refreshes start over.
 */
package com.qualerel.transport.me.nfc

import api.request.ChargeListBody
import app.rx.ioToMain
import app.util.CollectionUtil
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.ChargeListEntity
import app.ext.mapEntityToData
import io.reactivex.rxjava3.core.Observable
import api.ApiProvider
import api.RestApi

class NfcTransactionsViewModel : BaseViewModel() {
  private val repository: RestApi = ApiProvider.getApi()

  /**
   * Last model emitted by getList; items() reads it when appending.
   */
  private var model: NfcTransactionsModel? = null

  fun getList(isRefresh: Boolean, pageNum: Int): Observable<NfcTransactionsModel> {
    return repository.chargeList(ChargeListBody(pageNum, PAGE_SIZE))
      .mapEntityToData()
      .map {
        // A null hasNextPage counts as no more pages; nextPage passes through as sent, possibly
        // null.
        NfcTransactionsModel(it.nextPage, items(isRefresh, it), it.hasNextPage == true)
      }
      .ioToMain()
      .doOnNext { model = it }
  }

  // 将实体类集合转换为Model内部Item集合
  private fun items(
    isRefresh: Boolean,
    entity: ChargeListEntity.PageData
  ): List<NfcTransactionsModel.Item> {
    val items = CollectionUtil.mapList(entity.list) { NfcTransactionsModel.Item(it) }
    return if (isRefresh) {
      items
    } else {
      // For example, 20 shown items plus a 20-item page 2 give a 40-item list.
      CollectionUtil.concat(model?.items, items)
    }
  }

  companion object {
    const val PAGE_SIZE: Int = 20
    const val FIRST_PAGE: Int = 1
    const val NO_PAGE: Int = -1
  }
}
