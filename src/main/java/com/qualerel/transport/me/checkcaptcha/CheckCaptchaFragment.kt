/*
 * Captcha-check fragment whose binding holder is a CheckCaptchaPage built from asPageOwner() and
 * the inflater and container from the base class.
 */
package com.qualerel.transport.me.checkcaptcha

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import checkcaptcha.CheckCaptchaPage

class CheckCaptchaFragment : BaseAppBindingFragment<CheckCaptchaPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): CheckCaptchaPage {
        return CheckCaptchaPage(asPageOwner(), inflater, container)
    }
}
