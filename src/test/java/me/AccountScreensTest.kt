package me

import account.AccountManager
import account.login.LoginRepository
import account.login.UserSession
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.ApiProvider
import api.request.LoginBody
import api.startBackend
import backend.BackendServer
import com.midaza.android.framework.app.activity.BaseTitleActivity
import com.qualerel.transport.me.R
import com.qualerel.transport.me.checkcaptcha.CheckCaptchaActivity
import com.qualerel.transport.me.profile.ProfileActivity
import com.qualerel.transport.me.realname.RealNameAuthActivity
import com.qualerel.transport.me.security.SecurityActivity
import com.qualerel.transport.me.sendcaptcha.SendCaptchaActivity
import com.qualerel.transport.me.settings.SettingsActivity
import com.qualerel.transport.me.setpassword.SetPasswordActivity
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import lifecycle.ActivityTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.Routing
import toast.ToastUtils

/** Runs the app's Rx work in line, with a clock for the click throttle, against the backend stand-in. */
abstract class ScreenTest {
    lateinit var server: BackendServer
    val clock = TestScheduler()

    @Before
    fun startHost() {
        server = startBackend()
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication())
        ToastUtils.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Routing.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopHost() {
        AccountManager.instance.logout()
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    fun loginByCode() {
        val session = UserSession(LoginRepository(ApiProvider.getApi()))
        session.requestSmsCode(PHONE).blockingFirst()
        session.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst()
        AccountManager.instance.saveUser(ApiProvider.getApi().getUserInfo().blockingFirst().data!!)
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Taps [id] a throttle window after the last tap. */
    fun Activity.tap(id: Int) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        findViewById<android.view.View>(id)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The next page started; the router's interceptors run on its own threads first. */
    fun started(): Intent = Routing.nextStarted(RuntimeEnvironment.getApplication())!!

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    companion object {
        const val PHONE = "13800001234"
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountScreensTest : ScreenTest() {

    @Test
    fun setPasswordThroughSendAndCheckCode() {
        loginByCode()
        val settings = open(SettingsActivity::class.java)
        assertEquals("设置", settings.shownTitle())
        settings.tap(R.id.settings_account_security)
        val security = open(SecurityActivity::class.java, started())
        assertEquals("账户与安全", security.shownTitle())
        security.tap(R.id.security_set_password)
        val send = open(SendCaptchaActivity::class.java, started())
        assertEquals("138****1234", send.findViewById<TextView>(R.id.send_captcha_phone)!!.text.toString())
        send.tap(R.id.send_captcha_button)
        val toCheck = started()
        assertEquals(PHONE, toCheck.getStringExtra("phone"))

        val check = open(CheckCaptchaActivity::class.java, toCheck)
        val code = server.issuedCode(PHONE)
        check.type(R.id.check_captcha_code, (if (code.startsWith("1")) "2" else "1") + code.substring(1))
        check.tap(R.id.check_captcha_next)
        assertFalse(check.isFinishing)
        check.type(R.id.check_captcha_code, code)
        check.tap(R.id.check_captcha_next)
        val toSet = started()
        assertEquals(SetPasswordActivity::class.java.name, toSet.component!!.className)

        val set = open(SetPasswordActivity::class.java, toSet)
        set.type(R.id.set_password_input, "secret12")
        set.type(R.id.set_password_confirm, "secret12")
        set.tap(R.id.set_password_submit)
        assertTrue(set.isFinishing)
        val login = ApiProvider.getApi().login(LoginBody(account = PHONE, password = "secret12")).blockingFirst()
        assertTrue(login.isSuccess)
    }

    @Test
    fun realNameRefusesShortIdAndAcceptsValidOne() {
        loginByCode()
        val page = open(RealNameAuthActivity::class.java)
        assertEquals("实名认证", page.shownTitle())
        page.type(R.id.X3, "张三")
        page.type(R.id.d4, "11010519491231")
        page.tap(R.id.v1)
        assertFalse(page.isFinishing)
        page.type(R.id.d4, "11010519491231002X")
        page.tap(R.id.v1)
        assertTrue(page.isFinishing)
        assertTrue(AccountManager.instance.isRealNameAuthenticated)
        // Once verified, the page closes as soon as it opens.
        assertTrue(open(RealNameAuthActivity::class.java).isFinishing)
    }

    @Test
    fun logoutAsksFirstThenClearsAccount() {
        loginByCode()
        val settings = open(SettingsActivity::class.java)
        settings.tap(R.id.settings_profile)
        val profile = open(ProfileActivity::class.java, started())
        assertEquals("个人信息", profile.shownTitle())
        assertEquals("138****1234", profile.findViewById<android.view.View>(R.id.J4)!!.findViewById<TextView>(R.id.tv_end)!!.text.toString())
        settings.tap(R.id.btn_logout)
        assertTrue(AccountManager.instance.isLoggedIn)
        val dialog = (settings as FragmentActivity).supportFragmentManager.findFragmentByTag("CCB")!!
        dialog.requireView().findViewById<TextView>(com.symetor.cdialog.R.id.m0)!!.performClick()
        assertFalse(AccountManager.instance.isLoggedIn)
        assertTrue(settings.isFinishing)
    }

    /** The text of the page's title bar: its label, as the manifest gives it. */
    private fun Activity.shownTitle() = (this as BaseTitleActivity).titleBar.tvTitle.text.toString()
}
