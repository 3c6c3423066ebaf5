/*
 * Models the refund-record response: the BaseResponse payload is an ItemList whose list holds one
 * Item per refund record, each with amounts, ids, timestamps and an Int status code.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 退款记录模型
 */
class RefundRecordsEntity : BaseResponse<RefundRecordsEntity.ItemList>() {
    /**
     * Status codes 4 to 8 as named constants; they share the Int type of Item.status, so they can
     * be compared with it directly.
     */
    companion object {
        const val REFUND_STATUS_4 = 4
        const val REFUND_STATUS_5 = 5
        const val REFUND_STATUS_6 = 6
        const val REFUND_STATUS_7 = 7
        const val REFUND_STATUS_8 = 8
    }

    open class ItemList(
        @SerializedName("list")
        val list: List<Item>
    )

    /**
     * refundMoney and totalMoney are whole Ints and both times are Longs, unlike the String times
     * in TempTravelHistoryEntity.
     */
    @Keep
    data class Item(
        @SerializedName("cityCode")
        val cityCode: String,

        /**
         * 退款说明
         */
        @SerializedName("refundExplain")
        val refundExplain: String,

        @SerializedName("createTime")
        val createTime: Long,

        @SerializedName("id")
        val id: Int,

        @SerializedName("rechargeId")
        val rechargeId: Int,

        @SerializedName("refundCause")
        val refundCause: String,

        @SerializedName("refundMoney")
        val refundMoney: Int,

        @SerializedName("serialId")
        val serialId: String,

        @SerializedName("status")
        val status: Int,

        @SerializedName("totalMoney")
        val totalMoney: Int,

        @SerializedName("updateTime")
        val updateTime: Long,

        @SerializedName("userId")
        val userId: Int,
    )
}
