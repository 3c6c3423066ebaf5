/*
 * Maps the JSON body of the payment QR code request onto Kotlin types through Gson's
 * @SerializedName keys. QrCodeEntity supplies QrCodeData as the type argument of BaseResponse, so
 * the base class carries the payload, while Card is nested one level deeper under the "card" key.
 * The types hold no logic and keep no shared state, and no call order is needed: code reads the
 * fields after parsing. Every property in both data classes is nullable and defaults to null, so a
 * key missing from the JSON leaves its property null rather than failing the parse, and readers
 * must handle null for each field.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 获取付款二维码实体
 *
 * - pollingToken: 轮询用的token
 * - qrCodeUrl: 二维码地址
 */
class QrCodeEntity : BaseResponse<QrCodeEntity.QrCodeData>() {

    /**
     * Payload of the QR code response, which joins the code itself, its status and refresh
     * interval with the deposit card and debt amounts. Every money field here is an Int, while
     * Card.price is a String, so comparing a card price with minPayMoney or depositMoney first
     * needs a conversion that can fail on text that is not a number.
     */
    data class QrCodeData(
        /**
         * 充值卡账户状态
         */
        @SerializedName("accountStatus")
        val accountStatus: String? = null,

        /**
         * 多功能卡信息
         */
        @SerializedName("card")
        val card: Card? = null,

        /**
         * 设置二维码自定义金额
         */
        @SerializedName("customPrice")
        val customPrice: Boolean? = null,

        /**
         * 欠款金额
         */
        @SerializedName("debtMoney")
        val debtMoney: Int? = null,

        /**
         * 抵扣的欠款金额
         */
        @SerializedName("depositDebtMoney")
        val depositDebtMoney: Int? = null,

        /**
         * 充值卡充值模式
         */
        @SerializedName("depositModel")
        val depositModel: Int? = null,

        /**
         * 抵扣的充值卡金额
         */
        @SerializedName("depositMoney")
        val depositMoney: Int? = null,

        /**
         * 刷新间隔
         */
        @SerializedName("flushTime")
        val flushTime: Int? = null,

        /**
         * 是否有充值卡
         */
        @SerializedName("isDeposit")
        val isDeposit: Boolean? = null,

        /**
         * 是否能支持充值卡
         */
        @SerializedName("isSupportDepositModel")
        val isSupportDepositModel: Boolean? = null,

        /**
         * 最小充值卡付款金额
         */
        @SerializedName("minDepositMoney")
        val minDepositMoney: Int? = null,

        /**
         * 最小付款金额
         */
        @SerializedName("minPayMoney")
        val minPayMoney: Int? = null,

        /**
         * 付款二维码是否支持离线
         */
        @SerializedName("offline")
        val offline: Boolean? = null,

        /**
         * 轮询用的token
         */
        @SerializedName("pollingToken")
        val pollingToken: String? = null,

        @SerializedName("price")
        val price: Int? = null,

        /**
         * 二维码Url
         */
        @SerializedName("qrCodeUrl")
        val qrCodeUrl: String? = null,

        /**
         * 备注
         */
        @SerializedName("remark")
        val remark: String? = null,

        /**
         * 二维码状态
         */
        @SerializedName("status")
        val status: String? = null,
    )

    /**
     * 多功能卡的信息
     */
    data class Card(
            /**
             * 多功能卡码
             */
            @SerializedName("cardCode")
            val cardCode: String? = null,

            /**
             * 多功能卡标题
             */
            @SerializedName("cardTitle")
            val cardTitle: String? = null,

            /**
             * 多功能卡类型
             */
            @SerializedName("cardType")
            val cardType: String? = null,

            /**
             * 多功能卡类型Code
             */
            @SerializedName("cardTypeCode")
            val cardTypeCode: String? = null,

            /**
             * 多功能卡价格
             */
            @SerializedName("price")
            val price: String? = null,

            /**
             * 多功能卡备注
             */
            @SerializedName("remark")
            val remark: String? = null,

            /**
             * 多功能卡状态
             */
            @SerializedName("status")
            val status: String? = null
    )

}
