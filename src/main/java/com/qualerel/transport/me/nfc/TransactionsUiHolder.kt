/*
 * Drives the transactions page: a RecyclerView of charge items inside a refresh layout that
 * supports pull-to-refresh and load-more. Every load goes through getList, which asks
 * NfcTransactionsViewModel for a page, stores the result in currentModel, swaps the adapter's
 * items and sets the no-more-data flag, all bound to the owner's lifetime. Refresh requests the
 * first page and replaces the list; load-more requests currentModel.nextPage and appends, so it
 * depends on an earlier load having set currentModel.
 */
package com.qualerel.transport.me.nfc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.qualerel.transport.me.databinding.TcTransactionsFragmentBinding
import app.ext.subscribeWithReport
import io.reactivex.rxjava3.core.Observable
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import binding.BaseFragment2

class TransactionsUiHolder(owner: AppPageOwner, inflater: LayoutInflater, parent: ViewGroup?) :
  BaseFragment2<TcTransactionsFragmentBinding, NfcTransactionsViewModel>(
    owner, inflater, parent
  ) {

  var currentModel: NfcTransactionsModel? = null
  private val adapter = object : BaseRecyclerAdapter<NfcTransactionsModel.Item, ViewHolder>(
    mPageOwner
  ) {
    override fun newViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): ViewHolder {
      return ViewHolder(this@TransactionsUiHolder.mPageOwner, parent)
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): TcTransactionsFragmentBinding {
    return TcTransactionsFragmentBinding.inflate(inflater, container, false)
  }

  override fun onInitialize() {
    binding.recyclerView.layoutManager = LinearLayoutManager(getContext())
    binding.recyclerView.adapter = adapter
    binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        // doFinally stops the refresh animation on success, error or disposal alike.
        getList(true, NfcTransactionsViewModel.FIRST_PAGE)
          .doFinally { refreshLayout.finishRefresh() }
          .subscribeWithReport()
      }

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no next page number there is nothing to request, but finishLoadMore is still called
        // so the footer stops its loading state.
        val nextPage = currentModel?.nextPage
        if (nextPage != null) {
          getList(false, nextPage)
            .doFinally { refreshLayout.finishLoadMore() }
            .subscribeWithReport()
        } else {
          refreshLayout.finishLoadMore()
        }
      }
    })
  }

  override fun loadData() {
    getList(true, 1).subscribeWithReport()
  }

  fun getList(
    isRefresh: Boolean,
    pageNum: Int
  ): Observable<NfcTransactionsModel> {
    return viewModel.getList(isRefresh, pageNum)
      .doOnNext {
        currentModel = it
        // The model already carries the full accumulated list, so the whole adapter list is
        // replaced and redrawn.
        adapter.items = it.items
        adapter.notifyDataSetChanged()
        // When hasMore is false the layout is told there is no more data, so its load-more footer
        // reflects that.
        binding.refreshLayout.setNoMoreData(!it.hasMore)
      }
      .compose(bindUntilOnTargetInvalid())
  }

  override fun getViewModelClass(): Class<NfcTransactionsViewModel> {
    return NfcTransactionsViewModel::class.java
  }
}
