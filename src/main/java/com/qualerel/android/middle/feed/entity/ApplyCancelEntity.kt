/*
 * Response model for a cancel request that fills the generic response wrapper with a nested
 * payload. The payload holds amount, apply id, apply time and a failure type, which is compared
 * against the companion constants.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import com.qualerel.android.middle.data.entity.BaseResponse

@Keep
class ApplyCancelEntity : BaseResponse<ApplyCancelEntity.Data>() {

    companion object {
        const val FAIL_TYPE_NORMAL = 0
        const val FAIL_TYPE_NEED_RECHARGE = 1
        const val FAIL_TYPE_NEED_REFUND = 2
    }

    /**
     * Every field is nullable, so a key missing from the JSON leaves null rather than failing.
     */
    data class Data(
        @SerializedName("amount")
        var amount: Int?,

        @SerializedName("applyId")
        var applyId: Int?,

        @SerializedName("applyTime")
        var applyTime: String?,

        /**
         * 失败类型，取值见 FAIL_TYPE_* 常量
         */
        @SerializedName("failType")
        var failType: Int?
    ) : Serializable
}
