/*
 * Handles poet.getUserMobile by reading the current user's mobile number from MiddleDataProvider
 * and returning it to the JavaScript caller at once.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import app.provider.ServiceLocator
import app.jsbridge2.setJsonResult
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * The request carries no fields, so the base JsApiRequest type is used.
 */
@JavascriptApi(name = "poet.getUserMobile")
class UserMobileHandler : JsApi<AppPageOwner, JsApiRequest>() {

    /**
     * @property mobile 用户手机号
     */
    data class RespData(
        @SerializedName("mobile") val mobile: String
    )

    override fun getRequestType(): Class<out JsApiRequest> = JsApiRequest::class.java

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: JsApiRequest,
        cmd: JsBridge.JsMessage
    ) {
        // The provider is looked up on every call, so the answer reflects whatever it holds at
        // that moment, and the value goes into RespData unchanged.
        val mobile = ServiceLocator.get(MiddleDataProvider::class.java).userMobile()
        cmd.setJsonResult(RespData(mobile = mobile))
    }
}
