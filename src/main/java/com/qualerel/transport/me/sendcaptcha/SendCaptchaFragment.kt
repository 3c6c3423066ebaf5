/*
 * Supplies the send-captcha screen: createBindingHolder passes the inflater, the nullable parent
 * container and this fragment's page owner into a new SendCaptchaUiHolder instance.
 */
package com.qualerel.transport.me.sendcaptcha

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import sendcaptchaui.SendCaptchaUiHolder

class SendCaptchaFragment : BaseAppBindingFragment<SendCaptchaUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): SendCaptchaUiHolder {
        return SendCaptchaUiHolder(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
