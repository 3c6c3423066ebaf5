/*
 * Handles poet.closeWindow by asking the page owner that hosts the web view to finish; the request
 * carries no fields.
 */
package app.jsbridge.handlers

import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * 关闭当前 webview 页面
 */
@JavascriptApi(name = "poet.closeWindow")
class CloseWindowHandler : JsApi<AppPageOwner, JsApiRequest>() {

    override fun getRequestType(): Class<out JsApiRequest> = JsApiRequest::class.java

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: JsApiRequest,
        cmd: JsBridge.JsMessage
    ) {
        // No result is set on cmd, so this handler sends no reply payload to the caller.
        ctx.data.finishSafely()
    }
}
