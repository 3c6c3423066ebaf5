/*
 * Registers a singleton WeChatProvider service whose weChatAppId() returns a fixed app ID string
 * for the WeChat payment library.
 */
package com.qualerel.transport.iocprovider

import com.ldg.serviceprovider.ServiceDeclare
import com.midaza.android.thirdparty.pay.wechat.WeChatProvider

@ServiceDeclare(provider = WeChatProvider::class, singleton = true)
open class WeChatProviderImpl : WeChatProvider {
    override fun weChatAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }
}
