package com.qualerel.transport.me.closeaccount.apply

import api.ApiProvider
import api.RestApi
import api.request.ApplyCancelBody
import api.request.ChargeAmountBody
import app.ext.mapEntityToData
import app.rx.ioToMain
import app.topup.OrderItem
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.ApplyCancelEntity
import io.reactivex.rxjava3.core.Observable

class CloseAccountApplyViewModel : BaseViewModel() {

    private val restApi: RestApi = ApiProvider.getApi()

    /**
     * The user's open close-account application, if any (an empty one when there is none).
     */
    fun withdrawCloseAccount(): Observable<ApplyCancelEntity.Data> {
        return restApi.applyCancel(ApplyCancelBody(confirm = false))
            .mapEntityToData()
            .ioToMain()
    }

    /**
     * Applies to close the account; failType tells whether it was filed (0), arrears must be paid
     * first (1) or the balance refunded first (2).
     */
    fun submitCloseAccount(): Observable<ApplyCancelEntity.Data> {
        return restApi.applyCancel(ApplyCancelBody(confirm = true))
            .mapEntityToData()
            .ioToMain()
    }

    /**
     * An order paying [payAmount] cents into the account, through [payType].
     */
    fun createOrder(payAmount: Int?, payType: String): Observable<OrderItem> {
        return restApi.chargeAmount(ChargeAmountBody(payType = payType, payAmount = payAmount))
            .mapEntityToData()
            .map { OrderItem(it) }
            .ioToMain()
    }
}
