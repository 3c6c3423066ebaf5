/*
 * Builds a top-up order for the user's DalteTec card and sends cancel-application removals.
 * orderInfo first fetches the DalteTec data and then uses its cardCode in a charge-amount request,
 * so the two calls run one after the other inside one Observable.
 */
package com.qualerel.transport.me.closeaccount.status

import api.request.ChargeAmountBody
import api.request.DalteTecBody
import api.request.RemoveApplyCancelBody
import app.ext.mapEntityToData
import app.ext.subscribeWithReport
import app.rx.ioToMain
import app.topup.OrderItem
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.DalteTecEntity
import io.reactivex.rxjava3.core.Observable
import com.qualerel.android.middle.data.entity.ApiResponse
import account.AccountManager

class CloseAccountStatusViewModel:BaseViewModel() {

    private val restApi: RestApi = ApiProvider.getApi()

    private fun loadDalteTec(): Observable<ApiResponse<DalteTecEntity.DalteTecData>> {
        // Account fields are read when loadDalteTec is called, not when the returned Observable is
        // subscribed to.
        val accountState = AccountManager.state
        val dalteTecBody = DalteTecBody(
            cityCode = accountState.cityCode,
            userId = accountState.userData.id
        )
        return restApi.dalteTec(dalteTecBody).mapEntityToData().map { ApiResponse(it) }
    }

    /**
     * payAmount may be null, and goodsId is always sent as null. An error from the DalteTec
     * request ends the chain before any charge request is made.
     */
    fun orderInfo(payAmount:Int?,payType:String):Observable<OrderItem>{
        // The order needs the card code of the user's cloud card
        val observable = loadDalteTec().flatMap { cardData ->
            restApi.chargeAmount(
                ChargeAmountBody(
                    goodsId = null,
                    payType = payType,
                    cardNo = cardData.data.cardCode,
                    payAmount = payAmount
                )
            ).mapEntityToData().map { OrderItem(it) }
        }
        return observable.ioToMain()
    }

    fun cancelApply(applyId:Int){
        val body = RemoveApplyCancelBody(
            applyId = applyId
        )
        // The request is subscribed here, and its result is not passed back to the caller.
        restApi.removeApplyCancel(body).ioToMain().subscribeWithReport()
    }

}
