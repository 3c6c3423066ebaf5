/*
 * Lists the JavaScript bridge handler classes in one array and, when registerApis is called, adds
 * each one to the bridge center scoped to AppPageOwner pages; nothing is registered until that
 * call.
 */
package app.jsbridge

import app.jsbridge.handlers.ApiLevelHandler
import app.jsbridge.handlers.CloseWindowHandler
import app.jsbridge.handlers.OrderStatusHandler
import app.jsbridge.handlers.PayHandler
import app.jsbridge.handlers.RefundHandler
import app.jsbridge.handlers.SaveImageHandler
import app.jsbridge.handlers.ScanQrCodeApi
import app.jsbridge.handlers.ShowToastApi
import app.jsbridge.handlers.UserMobileHandler
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridgeApiCenter
import web.bridge.JsApiRequest

object JsBridgeRegistry {
    @JvmField
    val apiClasses: Array<Class<out JsApi<AppPageOwner, out JsApiRequest>>> = arrayOf(
        ApiLevelHandler::class.java,
        UserMobileHandler::class.java,
        SaveImageHandler::class.java,
        ScanQrCodeApi::class.java,
        PayHandler::class.java,
        OrderStatusHandler::class.java,
        RefundHandler::class.java,
        ShowToastApi::class.java,
        CloseWindowHandler::class.java
    )

    fun registerApis() {
        // The center is looked up by the AppPageOwner class, the same owner type that every array
        // entry is bound to.
        val jsBridgeApiCenter = JsBridgeApiCenter.getInstance(AppPageOwner::class.java)
        for (cls in apiClasses) {
            jsBridgeApiCenter.addApiClass(cls)
        }
    }
}
