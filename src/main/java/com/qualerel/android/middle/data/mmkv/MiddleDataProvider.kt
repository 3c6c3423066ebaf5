/*
 * Interface through which the app hands the middle layer the user token, mobile number, appId,
 * user-agent app name and an integer environment setting, plus a pay call that answers
 * asynchronously.
 */
package com.qualerel.android.middle.data.mmkv

import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.functions.BiConsumer
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.pay.PayReqModel
import paychannel.PayChannelState

@Keep
interface MiddleDataProvider {
    /** 获取用户access token */
    fun userToken(): String

    /** 获取用户手机号 */
    fun userMobile(): String

    /** appId */
    fun appId(): String

    /** app info user tag */
    fun userAgentAppName(): String

    /** 环境配置 */
    val env: Int

    /**
     * Returns nothing; the pay channel state and a DialogFragment reach the caller only through
     * the callback.
     */
    fun getPayResModel(appPageOwner: AppPageOwner, payReqModel: PayReqModel, callback: BiConsumer<PayChannelState, DialogFragment>)
}
