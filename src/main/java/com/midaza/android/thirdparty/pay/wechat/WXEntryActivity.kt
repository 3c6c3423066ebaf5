/*
 * A concrete WeChat callback activity whose app id comes from the WeChatProvider registered in
 * ServiceLocator.
 */
package com.midaza.android.thirdparty.pay.wechat

import app.provider.ServiceLocator

class WXEntryActivity : BaseWXEntryActivity() {

    override fun getAppId(): String {
        return ServiceLocator.get(WeChatProvider::class.java).weChatAppId()
    }
}
