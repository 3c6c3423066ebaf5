/*
 * Shows the travel-history list with a banner above it, fetching both through
 * TravelHistoryViewModel. loadData requests page 1 and the banner. Pull-to-refresh requests page 1
 * again, and load-more requests currentPage.nextPage. Each page result stores itself in
 * currentPage, replaces the adapter's items with the full list from the view model, and turns
 * load-more on or off from hasMore. onInitialize attaches the adapter and the banner view that
 * these callbacks later fill.
 */
package com.qualerel.transport.me.travelhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.me.databinding.TcTravelHistoryFragmentBinding
import com.qualerel.transport.me.travelhistory.TravelHistoryPage.Item
import app.ext.subscribeWithReport
import io.reactivex.rxjava3.core.Observable
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TravelHistoryUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseFragment2<TcTravelHistoryFragmentBinding, TravelHistoryViewModel>(
    owner, inflater, parent
) {

    /**
     * Created eagerly against binding.frameLayout, but its itemView is added to that layout only
     * in onInitialize.
     */
    private val bannerHolder = BannerHolder(mPageOwner, binding.frameLayout)

    private val adapter =
        object : BaseRecyclerAdapter<TravelHistoryPage.Item, ViewHolder>(mPageOwner) {
            override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(mPageOwner, parent)
            }
        }

    /**
     * Last page delivered. onLoadMore reads its nextPage, so this stays null until the first load
     * succeeds.
     */
    var currentPage: TravelHistoryPage? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TcTravelHistoryFragmentBinding {
        return TcTravelHistoryFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<TravelHistoryViewModel> {
        return TravelHistoryViewModel::class.java
    }

    override fun onInitialize() {
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(adapter)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts at page 1, and the view model then drops earlier items.
                // finishRefresh runs in doFinally, so the spinner stops on error as well as on
                // success.
                getList5(true, 1)
                    .doFinally { refreshLayout.finishRefresh() }
                    .subscribeWithReport()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // If no page has loaded yet, or the last page had a null nextPage, this stops the
                // load-more indicator and returns before requesting.
                val pageNum: Int = currentPage?.nextPage ?: run {
                    refreshLayout.finishLoadMore()
                    return
                }
                // doFinally stops the load-more indicator when the request completes, fails or is
                // disposed.
                getList5(false, pageNum)
                    .doFinally { refreshLayout.finishLoadMore() }
                    .subscribeWithReport()
            }
        })
        binding.frameLayout.addView(bannerHolder.itemView)
    }

    override fun loadData() {
        getList5(true, 1)
            .subscribeWithReport()
        viewModel.getBanners()
            .doOnNext {
                // Each emitted FeedItem is bound at position 0 into the single banner holder.
                bannerHolder.bind(it, 0, 0)
            }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    /**
     * Callers subscribe to the result themselves, and this method only attaches the UI updates.
     * The list arrives already merged: after pages 1 and 2 of 20 items it holds 40, so assigning
     * it and calling notifyDataSetChanged redraws the whole list.
     */
    fun getList5(isRefresh: Boolean, pageNum: Int): Observable<TravelHistoryPage> {
        return viewModel.getList6(isRefresh, pageNum)
            .doOnNext {
                currentPage = it
                val list: List<Item> = it.items
                adapter.items = list
                adapter.notifyDataSetChanged()
                // Load-more stays on while further pages exist.
                binding.refreshLayout.setEnableLoadMore(it.hasMore)
            }
            .compose(bindUntilOnTargetInvalid())
    }
}
