package com.qualerel.transport

import account.AccountManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.ApiProvider
import api.request.LoginBody
import api.request.SendSmsCodeBody
import api.startBackend
import backend.BackendServer
import com.qualerel.android.middle.data.entity.ApiBizException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import login.LoginEvent
import login.LoginObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** App.observeApiErrors: a logged-in call answered A0230 ends the login. */
@RunWith(RobolectricTestRunner::class)
class LoginExpiredTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun expiredLoginLogsOutAndShowsDialogWithTips() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ApiProvider.getApi()
        api.sendSmsCode(SendSmsCodeBody(PHONE)).blockingFirst()
        val data = api.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst().data!!
        AccountManager.instance.saveLoginData(data)
        val events = LoginObserver.get().loginObservable.test()

        server.expire(data.userToken)
        val error = assertThrows(ApiBizException::class.java) { api.getUserInfo().blockingFirst() }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AccountManager.instance.isLoggedIn)
        assertEquals(LoginEvent(false), events.values().last())
        val dialog = page.supportFragmentManager.findFragmentByTag("CCB")!!
        assertEquals(error.userTips, dialog.requireView().findViewById<TextView>(com.symetor.cdialog.R.id.e2)!!.text.toString())
    }

    private companion object {
        const val PHONE = "13800000003"
    }
}
