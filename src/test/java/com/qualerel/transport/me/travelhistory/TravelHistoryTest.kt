package com.qualerel.transport.me.travelhistory

import account.AccountManager
import android.app.Application
import android.os.Looper
import api.ApiProvider
import api.request.LoginBody
import api.request.SendSmsCodeBody
import api.startBackend
import backend.BackendServer
import com.qualerel.transport.me.daltetec.DalteTecViewModel
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Travel history and cloud card view models against the backend stand-in, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelHistoryTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        val api = ApiProvider.getApi()
        api.sendSmsCode(SendSmsCodeBody(PHONE)).blockingFirst()
        AccountManager.instance.saveLoginData(
            api.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst().data!!
        )
        AccountManager.instance.saveUser(api.getUserInfo().blockingFirst().data!!)
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    @Test
    fun historyPagesAccumulateUntilTheLastPage() {
        // 3 rides from sign-up plus 22 more: two pages of 20.
        repeat(22) { server.addTravel(PHONE, "2路 公交", 200) }
        val vm = TravelHistoryViewModel()

        val first = await(vm.getList6(true, TravelHistoryViewModel.FIRST_PAGE))
        assertEquals(20, first.items.size)
        assertTrue(first.hasMore)

        val second = await(vm.getList6(false, first.nextPage!!))
        assertEquals(25, second.items.size)
        assertFalse(second.hasMore)
        assertEquals("18路 公交", second.items.last().item.title)

        // Pull to refresh starts again at page 1.
        assertEquals(20, await(vm.getList6(true, TravelHistoryViewModel.FIRST_PAGE)).items.size)
    }

    @Test
    fun cloudCardShowsTheAccountsCardAndBalance() {
        val card = await(DalteTecViewModel().loadDalteTec()).data
        assertEquals(AccountManager.instance.getCurrentUser().id?.let { "8800$it" }, card.cardCode)
        assertEquals(server.balance(PHONE), card.balance)
        assertEquals(0, card.isAuth)
    }

    private fun <T : Any> await(source: Observable<T>): T {
        val test = source.test()
        val until = System.currentTimeMillis() + 10000
        while (test.values().isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        test.assertNoErrors()
        return test.values().first()
    }

    private companion object {
        const val PHONE = "13800000009"
    }
}
