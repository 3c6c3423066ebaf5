/*
 * Login entry fragment that turns on page reporting and builds its view through LoginUiHolder with
 * the page owner. Callers get its arguments from the companion, which passes the captcha-first
 * flag on to LoginUiHolder.createArguments.
 */
package com.qualerel.android.middle.login.way.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

/**
 * description 登录入口
 */
class LoginFragment : BaseAppBindingFragment<LoginUiHolder>() {

    // region Binding Holder
    override fun shouldReportPage(): Boolean {
        return true
    }

    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): LoginUiHolder {
        return LoginUiHolder(asPageOwner(), inflater, container)
    }
    // endregion

    companion object {
        /**
         * @param loginByCaptcha 是否优先免密验证码登录
         */
        fun createArguments(loginByCaptcha: Boolean): Bundle = LoginUiHolder.createArguments(loginByCaptcha)
    }
}
