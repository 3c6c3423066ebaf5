package api

import account.AccountManager
import android.app.Application
import api.request.LoginBody
import api.request.SendSmsCodeBody
import app.error.ApiErrorObserver
import backend.BackendServer
import com.qualerel.android.middle.data.entity.ApiBizException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiProviderTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    @Test
    fun expiredSessionEndsWithBizErrorOnErrorStream() {
        val api = ApiProvider.getApi()
        api.sendSmsCode(SendSmsCodeBody(PHONE)).blockingFirst()
        val data = api.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst().data!!
        AccountManager.instance.saveLoginData(data)
        api.getUserInfo().blockingFirst()
        val errors = ApiErrorObserver.get().observable.test()

        server.expire(data.userToken)
        val error = assertThrows(ApiBizException::class.java) { api.getUserInfo().blockingFirst() }

        assertEquals("A0230", error.data.code)
        assertTrue(error.userTips.isNotEmpty())
        errors.assertValue(error)
    }

    private companion object {
        const val PHONE = "13800000002"
    }
}
