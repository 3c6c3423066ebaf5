package me

import account.AccountManager
import android.app.Application
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import api.ApiProvider
import api.request.CheckVerifyCodeBody
import api.request.SendSmsCodeBody
import api.request.SetPasswordBody
import app.nav.NavRouter
import com.qualerel.android.middle.login.R
import com.qualerel.android.middle.login.way.ui.LoginActivity
import com.qualerel.transport.me.balance.BalanceActivity
import login.LoginEvent
import login.LoginObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** /login/main reached through the router: a page that needs login while logged out opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginPageTest : ScreenTest() {

    private fun openLogin(tab: Int): LoginActivity {
        NavRouter.navigateScheme(open(FragmentActivity::class.java), "/balance/main")
        val intent = started()
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val login = open(LoginActivity::class.java, intent)
        login.findViewById<ViewPager2>(R.id.Sx)!!.setCurrentItem(tab, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        login.findViewById<CheckBox>(R.id.G1)!!.isChecked = true
        return login
    }

    @Test
    fun loginByCodeRefusesEmptyFieldsThenOpensTheAskedPage() {
        val events = LoginObserver.get().loginObservable.test()
        val page = openLogin(0)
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
        assertEquals(PHONE, AccountManager.state.userData.phone)
        assertEquals(LoginEvent(true), events.values().last())
        assertEquals(BalanceActivity::class.java.name, started().component!!.className)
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

        val page = openLogin(1)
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
