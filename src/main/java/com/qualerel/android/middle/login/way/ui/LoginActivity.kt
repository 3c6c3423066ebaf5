/*
 * Routed page at /login/main that hosts LoginMainFragment as its single fragment with the title
 * turned off, so the login main screen is shown as a full page.
 */
package com.qualerel.android.middle.login.way.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.android.middle.login.main.ui.LoginMainFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * description 提供登录入口，以页面模式呈现
 */
@Route(path = "/login/main")
class LoginActivity : BaseAppSingleFragmentActivity<LoginMainFragment>() {

    override fun isTitleEnabled(): Boolean {
        return false
    }

    override fun getFragmentClass(): Class<out LoginMainFragment> {
        return LoginMainFragment::class.java
    }

}
