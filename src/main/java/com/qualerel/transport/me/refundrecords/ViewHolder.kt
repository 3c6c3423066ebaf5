/*
 * Binds one refund record row: a title with the serial id and a nested list of its status nodes.
 * Each row owns its own adapter of StatusViewHolder. The onCancelled callback from the screen is
 * threaded down to every status row, where a cancel label opens CancelRefundDialogLink for that
 * node's serialId.
 */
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
    parent: ViewGroup?,
    private val onCancelled: () -> Unit
) : RViewBindingHolder<TcRefundRecordItemBinding, RefundRecordsModel.Item>(
    owner, TcRefundRecordItemBinding.inflate(owner.layoutInflater, parent, false)
) {
    private val statusAdapter = object : BaseRecyclerAdapter<StatusNode, StatusViewHolder>(mPageOwner) {
        override fun newViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
            // Uses the outer holder's page owner explicitly, because inside the anonymous adapter
            // the unqualified name would resolve to the adapter's own owner.
            return StatusViewHolder(this@ViewHolder.mPageOwner, parent, onCancelled)
        }
    }

    init {
        mBinding.tcRefundScheduleList.layoutManager = LinearLayoutManager(context)
        mBinding.tcRefundScheduleList.adapter = statusAdapter
    }

    override fun onBindModel(
        model: RefundRecordsModel.Item,
        position: Int,
        totalCount: Int,
        payloads: MutableList<Any>?
    ) {
        // With orEmpty, a null serialId leaves the title without an id instead of showing the word
        // null.
        mBinding.tcTextViewRefundScheduleTitle.text = "退款订单号 ${model.item.serialId.orEmpty()}"
        // Rows are recycled, so the nested list is replaced on every bind rather than appended to.
        statusAdapter.items = model.statusNodes
        statusAdapter.notifyDataSetChanged()
    }

    class StatusViewHolder(
        owner: AppPageOwner,
        parent: ViewGroup?,
        private val onCancelled: () -> Unit
    ) : RViewBindingHolder<TcRefundRecordScheduleItemBinding, StatusNode>(
        owner, TcRefundRecordScheduleItemBinding.inflate(owner.layoutInflater, parent, false)
    ) {
        override fun onBindModel(model: StatusNode, position: Int, totalCount: Int, payloads: MutableList<Any>?) {
            mBinding.tcTextViewRefundScheduleMethod.text = model.explain
            mBinding.tcTextViewRefundScheduleStatus.text = model.title
            mBinding.tcTextViewRefundScheduleTime.text = model.date
            mBinding.tcImageViewRefundScheduleStatus.setImageResource(model.icon)
            mBinding.tcTextViewRefundScheduleTitle.text = model.time
            mBinding.tcTextViewRefundScheduleTitle.setTextColor(model.titleColor)
            // The divider and the cancel label take their state straight from the flags set when
            // the node was built in RefundRecordsViewModel.
            mBinding.divider.setEnabledFlag(model.showDivider)
            mBinding.tcTextViewPaidConsultLabel.setEnabledFlag(model.showCancel)
            // The listener is cleared in the else branch because a recycled row may still carry a
            // cancel click from a node that showed the label.
            if (model.showCancel) {
                mBinding.tcTextViewPaidConsultLabel.onViewClickDirect { cancelRefund(model, it) }
                    .subscribeWithReport()
            } else {
                mBinding.tcTextViewPaidConsultLabel.setOnClickListener(null)
            }
        }

        /**
         * The click event is ignored; only the node's serialId and the screen's reload callback
         * reach the dialog.
         */
        private fun cancelRefund(model: StatusNode, event: Unit) {
            CancelRefundDialogLink.open(mPageOwner, model.serialId, onCancelled)
        }
    }
}
