package com.qualerel.transport.me.refundrecords

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcRefundRecordItemBinding
import com.qualerel.transport.me.databinding.TcRefundRecordScheduleItemBinding
import dialog.CancelRefundDialogLink
import app.ext.layoutInflater
import app.ext.onViewClickDirect
import app.ext.setEnabledFlag
import app.ext.subscribeWithReport
import status.StatusNode
import textextensions.orEmpty

class ViewHolder(
    owner: AppPageOwner,
    parent: ViewGroup?
) : RViewBindingHolder<TcRefundRecordItemBinding, RefundRecordsModel.Item>(
    owner, TcRefundRecordItemBinding.inflate(owner.layoutInflater, parent, false)
) {
    /**
     * Created once per row holder and reused when the row is recycled for another record.
     */
    private val statusAdapter = object : BaseRecyclerAdapter<StatusNode, StatusViewHolder>(g()) {
        override fun s(parent: ViewGroup, viewType: Int): StatusViewHolder {
            return StatusViewHolder(this@ViewHolder.g(), parent)
        }
    }

    init {
        mBinding.recordList.layoutManager = LinearLayoutManager(context)
        mBinding.recordList.adapter = statusAdapter
    }

    override fun i(
        model: RefundRecordsModel.Item,
        position: Int,
        totalCount: Int,
        payloads: MutableList<Any>?
    ) {
        // A null serialId leaves the text after the label empty.
        mBinding.statusText.text = "退款订单号 ${model.item.serialId.orEmpty()}"
        // The node list is replaced on every bind, because a recycled holder may still show
        // another record's nodes.
        statusAdapter.x(model.statusNodes)
        statusAdapter.notifyDataSetChanged()
    }

    class StatusViewHolder(
        owner: AppPageOwner,
        parent: ViewGroup?
    ) : RViewBindingHolder<TcRefundRecordScheduleItemBinding, StatusNode>(
        owner, TcRefundRecordScheduleItemBinding.inflate(owner.layoutInflater, parent, false)
    ) {
        override fun i(model: StatusNode, position: Int, totalCount: Int, payloads: MutableList<Any>?) {
            mBinding.noteText.text = model.explain
            mBinding.stateText.text = model.title
            mBinding.timeText.text = model.date
            mBinding.iconImage.setImageResource(model.icon)
            mBinding.detailText.text = model.time
            mBinding.detailText.setTextColor(model.titleColor)
            mBinding.viewLine.setEnabledFlag(model.showDivider)
            mBinding.tvCancelRefund.setEnabledFlag(model.showCancel)
            // The listener must be cleared when there is no cancel option. Otherwise a recycled
            // holder keeps a handler for an earlier record's serialId.
            if (model.showCancel) {
                mBinding.tvCancelRefund.onViewClickDirect { cancelRefund(model, it) }
                    .subscribeWithReport()
            } else {
                mBinding.tvCancelRefund.setOnClickListener(null)
            }
        }

        private fun cancelRefund(model: StatusNode, event: Unit) {
            // Every node of a record carries the same serialId, so the dialog targets the whole
            // refund.
            CancelRefundDialogLink.open(g(), model.serialId)
        }
    }
}
