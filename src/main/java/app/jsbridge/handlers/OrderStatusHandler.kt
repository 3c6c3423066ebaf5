/*
 * Handles poet.getOrderStatus by sending the page's list of order ids to the partnerQueryOrder API
 * and piping the JSON reply back to the JavaScript caller through cmd. The request is decoded into
 * Req, whose orderIds field maps to the JSON key orderIds.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.feed.body.PartnerQueryOrderBody
import api.ApiProvider
import app.ext.subscribeWithReport
import app.jsbridge2.pipeJsonToResult
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * 查询订单状态
 */
@JavascriptApi(name = "poet.getOrderStatus")
class OrderStatusHandler : JsApi<AppPageOwner, OrderStatusHandler.Req>() {

    override fun getRequestType(): Class<out Req> = Req::class.java

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: Req,
        cmd: JsBridge.JsMessage
    ) {
        // The chain runs asynchronously: handle returns at once, and cmd gets its reply only when
        // the API emits. The page owner's bindUntilDestroy is applied before pipeJsonToResult, so
        // it governs the whole call.
        ApiProvider.getApi()
            .partnerQueryOrder(PartnerQueryOrderBody(req.orderIds))
            .compose(ctx.data.bindUntilDestroy())
            .pipeJsonToResult(
                cmd
            )
            .subscribeWithReport()
    }

    /**
     * @property orderIds 订单号列表
     */
    data class Req(
        @SerializedName("orderIds") val orderIds: List<String>
    ) : JsApiRequest()
}
