package service

import app.provider.ServiceLocator
import com.midaza.android.thirdparty.pay.wechat.WeChatProvider
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider

/**
 * Loads the services declared with @ServiceDeclare at start-up, so a missing implementation shows
 * there rather than on first use.
 */
object AppServiceInitializer {
    @JvmStatic
    fun init() {
        ServiceLocator.get(MiddleDataProvider::class.java)
        ServiceLocator.get(WeChatProvider::class.java)
    }
}
