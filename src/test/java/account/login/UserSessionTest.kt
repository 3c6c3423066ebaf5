package account.login

import account.AccountManager
import android.app.Application
import api.ApiProvider
import api.startBackend
import api.request.ChargeAmountBody
import api.request.DalteTecBody
import api.request.LoginBody
import backend.BackendServer
import login.LoginEvent
import login.LoginObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSessionTest {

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
    fun loginByCodeKeepsAccountUntilLogout() {
        val session = UserSession(LoginRepository(ApiProvider.getApi()))
        val events = LoginObserver.get().loginObservable.test()
        session.requestSmsCode(PHONE).blockingFirst()

        val login = session.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst()

        val account = AccountManager.instance
        assertTrue(account.isLoggedIn)
        assertEquals(login.data!!.userToken, account.token)
        // A new manager (an app restart) reads the same login back from the preference store.
        val restarted = AccountManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        assertEquals(account.token, restarted.token)

        // A logged-in call: the top-up order stays unpaid until the pay notification arrives.
        val api = ApiProvider.getApi()
        val order = api.chargeAmount(ChargeAmountBody(goodsId = 2, payType = "AliPay")).blockingFirst().data!!
        assertEquals(0, api.dalteTec(DalteTecBody()).blockingFirst().data!!.balance)
        assertTrue(server.notifyPaid(order.serialId))
        assertEquals(server.balance(PHONE), api.dalteTec(DalteTecBody()).blockingFirst().data!!.balance)

        session.logout().blockingSubscribe()

        assertFalse(account.isLoggedIn)
        events.assertValues(LoginEvent(true), LoginEvent(false))
    }

    private companion object {
        const val PHONE = "13800000001"
    }
}
