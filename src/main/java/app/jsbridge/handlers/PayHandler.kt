/*
 * Runs a payment started from an H5 page. It shows a pay view through MiddleDataProvider, creates
 * an order on the server for the chosen pay type, and hands the returned order info to the WeChat
 * or Alipay path in PayUtil. When the payment stream emits, the pay type and the H5 order id are
 * written back to cmd and the pay view is dismissed. The provider is looked up twice per payment:
 * once for the pay view and once for the app id.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import com.qualerel.android.middle.feed.body.PartnerCreateOrderBody
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.android.middle.pay.PayUtil
import api.ApiProvider
import app.rx.ioToMain
import app.ext.mapEntityToData
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.jsbridge2.setJsonResult
import app.provider.ServiceLocator
import textextensions.orEmpty
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * h5 端发起支付，并将结果返回给 h5
 */
@JavascriptApi(name = "poet.pay")
class PayHandler : JsApi<AppPageOwner, PayHandler.PayReq>() {

    /**
     * @property amount 总价所有商品总价
     * @property orderId 订单号
     * @property source 订单来源业务标识
     * @property description 商品一句话简述
     */
    class PayReq(
        @SerializedName("amount") val amount: Int,
        @SerializedName("orderId") val orderId: String,
        @SerializedName("source") val source: Int,
        @SerializedName("description") val description: String
    ) : JsApiRequest()

    /**
     * @property payType 支付方式
     * @property orderId 订单 ID
     */
    data class RespData(
        @SerializedName("payType") val payType: String,
        @SerializedName("orderId") val orderId: String
    )

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: PayReq,
        cmd: JsBridge.JsMessage
    ) {
        /**
         * The page owner is captured once and reused inside the callback for the activity and for
         * lifecycle binding.
         */
        val pageOwner = ctx.data
        /**
         * getPayResModel takes a callback that receives the selected state and the pay view; the
         * order is created only inside that callback, so nothing reaches the server until the
         * callback runs.
         */
        getMiddleDataProvider()
            .getPayResModel(
                pageOwner,
                PayReqModel(
                    req.amount,
                    req.description
                )
            ) { state, payView ->
                val orderApi = ApiProvider.getApi()
                // The amount and source from the H5 request go into the server order together with
                // this app's id and the pay type from the callback state.
                orderApi.partnerCreateOrder(
                    PartnerCreateOrderBody(
                        req.amount,
                        getMiddleDataProvider().appId(),
                        req.orderId,
                        state.payType,
                        req.source
                    )
                )
                    .mapEntityToData()
                    .ioToMain()
                    .flatMap { orderData ->
                        val orderInfo = orderData.orderInfo.orEmpty()
                        // Any state whose isWechatPay is false goes to Alipay, so a new pay type
                        // would fall into the else branch.
                        if (state.isWechatPay) {
                            PayUtil.payWechatFromJson(pageOwner.requireActivity(), orderInfo)
                        } else {
                            PayUtil.payAlipay(pageOwner.requireActivity(), orderInfo)
                        }
                    }
                    .toastOnError()
                    .doOnNext { payResult ->
                        cmd.setJsonResult(RespData(payResult.payType, req.orderId))
                        // This step runs only after a result is emitted; on an error it is
                        // skipped, so the pay view is not dismissed here and cmd gets no result
                        // from this chain.
                        payView.dismissAllowingStateLoss()
                    }
                    .compose(pageOwner.bindUntilDestroy())
                    .subscribeWithReport()
            }
    }

    /**
     * Looks up the shared MiddleDataProvider on each call instead of caching it.
     */
    fun getMiddleDataProvider(): MiddleDataProvider {
        return ServiceLocator.get(MiddleDataProvider::class.java)
    }

    override fun getRequestType(): Class<out PayReq> = PayReq::class.java
}
