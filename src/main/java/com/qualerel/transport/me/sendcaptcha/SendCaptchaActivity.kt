/*
 * Registers the activity at ARouter path "/captcha/send", turns off the base class's title through
 * isTitleEnabled, and hosts SendCaptchaFragment.
 */
package com.qualerel.transport.me.sendcaptcha

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/captcha/send")
class SendCaptchaActivity : BaseAppSingleFragmentActivity<SendCaptchaFragment>() {
    override fun isTitleEnabled(): Boolean = false

    override fun getFragmentClass(): Class<out SendCaptchaFragment> = SendCaptchaFragment::class.java
}
