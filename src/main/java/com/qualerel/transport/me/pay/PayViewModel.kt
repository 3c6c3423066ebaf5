/*
 * Creates an NFC charge order on the server and turns the response into an NfcOrderItem. PayPage
 * then feeds that item's order JSON to the payment SDK.
 */
package com.qualerel.transport.me.pay

import api.request.NfcChargeAmountBody
import app.ext.mapEntityToData
import app.rx.ioToMain
import app.topup.NfcOrderItem
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.NfcOrderEntity
import com.sydeNia.Vfuchong.PayInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import api.ApiProvider
import api.RestApi

class PayViewModel : BaseViewModel() {

    private val restApi: RestApi = ApiProvider.getApi()

    /**
     * payType is the "WechatPay" or "AliPay" string chosen in PayPage. The body carries orderId,
     * cardNo and payAmount from PayInfo unchanged, with a fixed 0 as its first field.
     * mapEntityToData unwraps the response entity to its data, and ioToMain is applied after the
     * mapping.
     */
    fun chargeAmount(payType: String, payInfo: PayInfo): Observable<NfcOrderItem> {
        return restApi.nfcChargeAmount(
            NfcChargeAmountBody(
                0,
                payInfo.orderId,
                payType,
                payInfo.cardNo,
                payInfo.payAmount
            )
        )
            .mapEntityToData()
            .map(OrderInfoMapper)
            .ioToMain()
    }

    /**
     * Stateless singleton passed to map; it only wraps each NfcOrderData in a new NfcOrderItem.
     */
    object OrderInfoMapper : Function<NfcOrderEntity.NfcOrderData, NfcOrderItem> {

        override fun apply(t: NfcOrderEntity.NfcOrderData): NfcOrderItem {
            return t.toOrderInfo()
        }

        fun NfcOrderEntity.NfcOrderData.toOrderInfo(): NfcOrderItem {
            return NfcOrderItem(this)
        }
    }
}
