package me

import account.AccountManager
import android.app.Application
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import api.ApiProvider
import api.request.CheckVerifyCodeBody
import api.request.SendSmsCodeBody
import api.request.SetPasswordBody
import com.qualerel.android.middle.login.R
import com.qualerel.android.middle.login.way.ui.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The login tab page, hosted the way the login main page's pager hosts it (until the MagicIndicator
 * stand-in lets /login/main itself build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginPageTest : ScreenTest() {

    private fun openLogin(byCaptcha: Boolean): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LoginFragment().apply { arguments = LoginFragment.createArguments(byCaptcha) })
            .commitNow()
        host.findViewById<CheckBox>(R.id.G1)!!.isChecked = true
        return host
    }

    @Test
    fun loginByCodeRefusesEmptyFieldsThenLogsInAndCloses() {
        val page = openLogin(true)
        page.tap(R.id.Cw)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertNull(server.issuedCode(PHONE))

        page.type(R.id.E3, PHONE)
        page.tap(R.id.gi)
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountManager.instance.isLoggedIn)

        page.tap(R.id.Cw)
        page.type(R.id.F3, server.issuedCode(PHONE))
        page.tap(R.id.gi)
        assertTrue(AccountManager.instance.isLoggedIn)
        assertEquals(PHONE, AccountManager.state.userData.phone)
        assertTrue(page.isFinishing)
    }

    @Test
    fun loginByPassword() {
        loginByCode()
        val api = ApiProvider.getApi()
        api.sendSmsCode(SendSmsCodeBody(PHONE)).blockingFirst()
        val auth = api.checkVerifyCode(CheckVerifyCodeBody(PHONE, server.issuedCode(PHONE))).blockingFirst().data
        api.setPassword(SetPasswordBody("secret12", auth)).blockingFirst()
        AccountManager.instance.logout()

        val page = openLogin(false)
        page.type(R.id.E3, PHONE)
        page.type(R.id.F3, "wrong12")
        page.tap(R.id.gi)
        assertFalse(AccountManager.instance.isLoggedIn)
        page.type(R.id.F3, "secret12")
        page.tap(R.id.gi)
        assertTrue(AccountManager.instance.isLoggedIn)
        assertTrue(page.isFinishing)
    }
}
