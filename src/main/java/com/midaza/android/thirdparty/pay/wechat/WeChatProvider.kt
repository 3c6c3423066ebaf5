/*
 * Supplies the WeChat app id; @Keep stops code shrinking from removing the interface.
 */
package com.midaza.android.thirdparty.pay.wechat

import androidx.annotation.Keep

@Keep
interface WeChatProvider {
    fun weChatAppId(): String
}
