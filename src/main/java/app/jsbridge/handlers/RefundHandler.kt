/*
 * Handles poet.refund by sending an order id and refund reason to the partnerRefund API and piping
 * the JSON reply back to the JavaScript caller through cmd. It has the same chain shape as the
 * order status handler: request body, lifecycle binding, result piping, then a reporting
 * subscribe.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.feed.body.PartnerRefundBody
import api.ApiProvider
import app.ext.subscribeWithReport
import app.jsbridge2.pipeJsonToResult
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * 申请订单退款
 */
@JavascriptApi(name = "poet.refund")
class RefundHandler : JsApi<AppPageOwner, RefundHandler.Req>() {

    override fun getRequestType(): Class<out Req> = Req::class.java

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: Req,
        cmd: JsBridge.JsMessage
    ) {
        // Both fields are passed as given; handle checks neither for blank values, and it returns
        // before the API replies.
        ApiProvider.getApi()
            .partnerRefund(PartnerRefundBody(req.orderId, req.cause))
            .compose(ctx.data.bindUntilDestroy())
            .pipeJsonToResult(cmd)
            .subscribeWithReport()
    }

    /**
     * @property orderId 订单 id
     * @property cause 申请退款理由
     */
    data class Req(
        @SerializedName("orderId") val orderId: String,
        @SerializedName("cause") val cause: String,
    ) : JsApiRequest()

}
