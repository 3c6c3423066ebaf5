package com.qualerel.android.middle.feed.data.api

import com.qualerel.android.middle.data.entity.UserTipException

class NoNetworkException : RuntimeException(), UserTipException {
    override fun getUserTips(): String = "无法访问网络，请检查网络设置"
    override fun getUserTipsBtn(): String? = null
}
