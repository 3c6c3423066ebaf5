/*
 * Captcha-check activity at route /captcha/check that switches the title off through
 * isTitleEnabled() and always hosts CheckCaptchaFragment.
 */
package com.qualerel.transport.me.checkcaptcha

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/captcha/check")
class CheckCaptchaActivity : BaseAppSingleFragmentActivity<CheckCaptchaFragment>() {
    override fun isTitleEnabled(): Boolean {
        return false
    }

    override fun getFragmentClass(): Class<out CheckCaptchaFragment> {
        return CheckCaptchaFragment::class.java
    }
}
