/*
 * Handles the poet.showToast bridge call by parsing the JSON body into Req and showing its text as
 * a toast. No result or error is ever written back to the message.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import toast.ToastUtils
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

@JavascriptApi(name = "poet.showToast")
class ShowToastApi : JsApi<AppPageOwner, ShowToastApi.Req>() {
    data class Req(
        @SerializedName("text") val text: String
    ) : JsApiRequest()

    override fun getRequestType(): Class<out Req> {
        return Req::class.java
    }

    override fun handle(ctx: WebBridgeHolder<AppPageOwner>, req: Req, cmd: JsBridge.JsMessage) {
        ToastUtils.show(req.text)
    }
}
