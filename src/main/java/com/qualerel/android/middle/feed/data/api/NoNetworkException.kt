package com.qualerel.android.middle.feed.data.api

import network.UserTipException

class NoNetworkException : RuntimeException(), UserTipException {
    override fun getUserTips(): String = "无法访问网络，请检查网络设置"
}
