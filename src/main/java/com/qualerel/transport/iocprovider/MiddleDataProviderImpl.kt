package com.qualerel.transport.iocprovider

import account.AccountManager
import androidx.fragment.app.DialogFragment
import com.ldg.serviceprovider.ServiceDeclare
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.transport.me.pay.PayPanel
import io.reactivex.rxjava3.functions.BiConsumer
import function.Consumer2
import paychannel.PayChannelState

/**
 * What the middle layer (headers, web page, H5 pay) reads of the app: the signed-in account and
 * the pay panel.
 */
@ServiceDeclare(provider = MiddleDataProvider::class, singleton = true)
open class MiddleDataProviderImpl : MiddleDataProvider {

    override fun userToken(): String = AccountManager.instance.token

    override fun userMobile(): String = AccountManager.instance.phone

    override fun appId(): String = "YOUR_APP_ID"

    override fun userAgentAppName(): String = "transport"

    override val env: Int = 0

    /** Shows the pay panel; the picked channel and the panel go to [callback] on confirm. */
    override fun getPayResModel(
        appPageOwner: AppPageOwner,
        payReqModel: PayReqModel,
        callback: BiConsumer<PayChannelState, DialogFragment>
    ) {
        val panel = PayPanel.newInstance(payReqModel)
        panel.confirmCallback = Consumer2 { state -> state?.let { callback.accept(it, panel) } }
        panel.show(appPageOwner.selfFragmentManager, "middle_pay_panel")
    }
}
