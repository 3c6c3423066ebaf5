/*
 * Answers the JavaScript call poet.getJsSdkApiLevel at once with a fixed level, and reads no
 * request fields.
 */
package app.jsbridge.handlers

import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import app.jsbridge2.setJsonResult
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * 获取 JsSdk api level；返回当前版本 level=1
 */
@JavascriptApi(name = "poet.getJsSdkApiLevel")
class ApiLevelHandler : JsApi<AppPageOwner, JsApiRequest>() {

    /**
     * @property apiLevel 当前 level
     */
    data class RespData(
        @SerializedName("apiLevel") val apiLevel: Int
    )

    /**
     * The base request type is used because this call carries no parameters.
     */
    override fun getRequestType(): Class<out JsApiRequest> = JsApiRequest::class.java

    /**
     * The level is a constant in code, so raising it means editing the literal below; no
     * background work is started, and the result is set before handle returns.
     */
    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: JsApiRequest,
        cmd: JsBridge.JsMessage
    ) {
        // 直接返回 level 为 1 的一个 resp
        cmd.setJsonResult(
            RespData(
                apiLevel = 1
            )
        )
    }
}
