package bootstrap

import android.app.Application
import app.provider.ServiceLocator
import com.midaza.android.thirdparty.pay.wechat.WeChatProvider
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Registers the app with the WeChat SDK, which payment, the mini program and the WeChat callback
 * page use.
 */
object AppSdkInitializer {
    @JvmStatic
    fun init(application: Application) {
        val appId = ServiceLocator.get(WeChatProvider::class.java).weChatAppId()
        WXAPIFactory.createWXAPI(application, appId, true).registerApp(appId)
    }
}
