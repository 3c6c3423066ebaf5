/*
 * Loads refund records and turns each server record into a display item with a newest-first
 * timeline of status nodes. getList chains the API call, entity unwrapping and buildRecordsModel.
 * buildItemModel picks a title from the numeric status, and isRefunded decides the icon and colour
 * of the final node.
 */
package com.qualerel.transport.me.refundrecords

import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.RefundRecordsEntity
import com.qualerel.transport.me.R
import app.ext.getColor
import app.ext.mapEntityToData
import io.reactivex.rxjava3.core.Observable
import app.rx.ioToMain
import status.StatusNode
import app.util.CollectionUtil
import app.preference.AppContextHolder
import viewutil.format

class RefundRecordsViewModel : BaseViewModel() {
    private val api: RestApi = ApiProvider.getApi()

    fun getList(): Observable<RefundRecordsModel> {
        return api.getRefundRecords()
            .mapEntityToData()
            .map(::buildRecordsModel)
            .ioToMain()
    }

    private fun buildItemModel(item: RefundRecordsEntity.Item): RefundRecordsModel.Item {
        // Status 4 gets an empty title, so no final node is added; any status outside 4 to 8 still
        // gets a final node, titled 未知.
        val statusTitle = when (item.status) {
            4 -> ""
            5 -> "退款成功"
            6 -> "退款失败"
            7 -> "退款取消"
            8 -> "部分退款成功"
            else -> "未知"
        }

        val context = AppContextHolder.getContext()
        val warn0Color = context.getColor(R.color.Ad)

        // Nodes are listed newest first: final status (if any), processing, application
        val nodes = mutableListOf<StatusNode>()
        // True only for status 4, and it is also passed as the first flag of the processing node.
        // Example: status 6 yields three nodes (final, processing, application), while status 4
        // yields two.
        val statusNeedAdd = statusTitle.isEmpty()
        if (!statusNeedAdd) {
            // Refunded statuses (5 and 8) use the vc icon and the Bd colour; every other final
            // status uses the uc icon and the Ad colour.
            val stateIcon = if (isRefunded(item.status)) {
                R.drawable.vc
            } else {
                R.drawable.uc
            }

            val context = AppContextHolder.getContext()
            val contentColor = context.getColor(R.color.Bd)

            val nodeColor = if (isRefunded(item.status)) {
                contentColor
            } else {
                warn0Color
            }

            nodes += StatusNode(
                stateIcon,
                format(item.updateTime, "MM-dd"),
                format(item.updateTime, "HH:mm"),
                statusTitle,
                nodeColor,
                item.refundExplain,
                false,
                true,
                serialId = item.serialId
            )
        }

        val processingIcon = R.drawable.uc
        // The processing and application nodes both take createTime, so they show the same date
        // and time; only the final node uses updateTime.
        nodes += StatusNode(
            processingIcon,
            format(item.createTime, "MM-dd"),
            format(item.createTime, "HH:mm"),
            "处理中",
            warn0Color,
            "",
            statusNeedAdd,
            true,
            serialId = item.serialId
        )

        nodes += StatusNode(
            processingIcon,
            format(item.createTime, "MM-dd"),
            format(item.createTime, "HH:mm"),
            "申请退款",
            warn0Color,
            "",
            false,
            false,
            serialId = item.serialId
        )

        return RefundRecordsModel.Item(item, nodes)
    }

    private fun isRefunded(status: Int): Boolean {
        return status == 5 || status == 8
    }

    private fun buildRecordsModel(entity: RefundRecordsEntity.ItemList): RefundRecordsModel {
        return RefundRecordsModel(CollectionUtil.mapList(entity.list, ::buildItemModel))
    }
}
