/*
 * Shows the user's refund records in a pull-to-refresh list. loadData asks RefundRecordsViewModel
 * for the list, replaces the adapter's items and then stops the refresh spinner. Each row is a
 * ViewHolder that receives loadData as its cancel callback, so cancelling a refund from any row
 * reloads the whole list. onInitialize wires the layout manager, adapter and refresh listener to
 * the binding, so it has to run before loadData can show anything.
 */
package com.qualerel.transport.me.refundrecords

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.qualerel.transport.me.R
import com.qualerel.transport.me.databinding.TcCommonListFragmentBinding
import app.ext.subscribeWithReport
import app.ext.toastOnError
import com.scwang.smart.refresh.layout.api.RefreshLayout
import binding.BaseFragment2

class RefundRecordsUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?,
) : BaseFragment2<TcCommonListFragmentBinding, RefundRecordsViewModel>(owner, inflater, container) {
    private val adapter = object : BaseRecyclerAdapter<RefundRecordsModel.Item, ViewHolder>(mPageOwner) {
        override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The bound reference to loadData travels through ViewHolder into every
            // StatusViewHolder and on to the cancel dialog.
            return ViewHolder(mPageOwner, parent, ::loadData)
        }
    }
    var records: RefundRecordsModel? = null

    /**
     * Runs on first load, on every pull-to-refresh and after a refund is cancelled; doFinally stops
     * the refresh indicator on success and on error.
     */
    override fun loadData() {
        viewModel.getList()
            .doOnNext { records ->
                adapter.items = records.items
                // The whole list is swapped at once, so a full data-set notification is used
                // rather than item-level changes.
                adapter.notifyDataSetChanged()
            }
            .doFinally { onLoadDone() }
            .toastOnError()
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    override fun onInitialize() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.root.setBackgroundColor(getColor(R.color.E1))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
    }

    /**
     * The RefreshLayout argument is not read; the signature only has to match the refresh
     * listener.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    private fun onLoadDone() {
        binding.refreshLayout.finishRefresh()
    }

    override fun getViewModelClass(): Class<RefundRecordsViewModel> = RefundRecordsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcCommonListFragmentBinding {
        return TcCommonListFragmentBinding.inflate(inflater, container, false)
    }
}
