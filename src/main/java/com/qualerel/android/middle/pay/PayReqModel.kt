/*
 * Request data for a payment: amount, description, whether to show WeChat Pay.
 */
package com.qualerel.android.middle.pay

import java.io.Serializable

data class PayReqModel(
    val amount: Int,
    val description: String,//描述
    val isShowWechatPay: Boolean = true //是否展示微信支付
) : Serializable
