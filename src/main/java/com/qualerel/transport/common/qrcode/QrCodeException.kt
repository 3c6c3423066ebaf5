package com.qualerel.transport.common.qrcode

import com.qualerel.android.middle.data.entity.UserTipException

class QrCodeException : RuntimeException, UserTipException {
    constructor(msg: String) : super(msg)
    constructor(msg: String, cause: Throwable) : super(msg, cause)

    /**
     * Always returns this fixed text, whatever message or cause the exception carries.
     */
    override val userTips: String
        get() = "二维码解析生成失败"

    override val userTipsBtn: String?
        get() = null
}
