/*
 * Shows charge records in a pull-to-refresh list that gets its pages from TransactionsViewModel.
 * The initial load and each refresh request the first page, and load-more requests model.nextPage.
 * getList stores each emitted model, replaces the adapter's whole item list with it, and sets the
 * no-more-data state from hasMore. The stream is bound until the target becomes invalid.
 */
package com.qualerel.transport.me.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import binding.BaseFragment2
import app.ext.subscribeWithReport
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.qualerel.transport.me.databinding.TcTransactionsFragmentBinding
import com.qualerel.transport.me.transactions.TransactionsModel.Item
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.rxjava3.core.Observable

/**
 * 交易记录页。
 */
class TransactionsUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseFragment2<TcTransactionsFragmentBinding, TransactionsViewModel>(owner, inflater, parent) {

    override fun getViewModelClass(): Class<TransactionsViewModel> = TransactionsViewModel::class.java

    /**
     * Latest model emitted by getList. Its nextPage drives load-more, and a null here means no
     * further page is requested.
     */
    var model: TransactionsModel? = null

    private val adapter = object : BaseRecyclerAdapter<Item, ViewHolder>(mPageOwner) {
        override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(mPageOwner, parent)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcTransactionsFragmentBinding {
        return TcTransactionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onInitialize() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList(true, TransactionsViewModel.FIRST_PAGE)
                    .doFinally { refreshLayout.finishRefresh() }
                    .subscribeWithReport()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When there is no next page, no request starts, so the load-more indicator is
                // finished here directly; otherwise it would keep spinning.
                if (model?.nextPage == null) refreshLayout.finishLoadMore()
                model?.nextPage?.let { page ->
                    getList(false, page)
                        .doFinally { refreshLayout.finishLoadMore() }
                        .subscribeWithReport()
                }
            }
        })
    }

    /**
     * Initial load without a refresh gesture, so there is no indicator to finish.
     */
    override fun loadData() {
        getList(true, TransactionsViewModel.FIRST_PAGE)
            .subscribeWithReport()
    }

    fun getList(isRefresh: Boolean, pageNum: Int): Observable<TransactionsModel> {
        return viewModel.getList(isRefresh, pageNum)
            .doOnNext {
                model = it
                // The view model already returns the accumulated list, with pages appended on
                // load-more, so the whole list is replaced here rather than appended.
                adapter.items = it.items
                adapter.notifyDataSetChanged()
                // Marks the layout as having no more data when the server reports no next page.
                binding.refreshLayout.setNoMoreData(!it.hasMore)
            }
            .compose(bindUntilOnTargetInvalid())
    }
}
