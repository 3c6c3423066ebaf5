package com.qualerel.transport.me.nfc

import account.AccountManager
import account.login.LoginRepository
import account.login.UserSession
import android.app.Application
import api.ApiProvider
import api.request.LoginBody
import api.request.NfcChargeAmountBody
import api.startBackend
import backend.BackendServer
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** /nfc/transactions: the records list pages through the backend's NFC recharges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcTransactionsViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = startBackend()
        val session = UserSession(LoginRepository(ApiProvider.getApi()))
        session.requestSmsCode(PHONE).blockingFirst()
        session.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst()
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        val api = ApiProvider.getApi()
        repeat(NfcTransactionsViewModel.PAGE_SIZE + 1) {
            val order = api.nfcChargeAmount(NfcChargeAmountBody(payType = "WechatPay", cardNo = "3100", payAmount = 100 + it))
                .blockingFirst().data!!
            assertTrue(server.notifyPaid(order.serialId))
        }
        val vm = NfcTransactionsViewModel()

        val first = vm.getList(true, NfcTransactionsViewModel.FIRST_PAGE).blockingFirst()
        assertEquals(NfcTransactionsViewModel.PAGE_SIZE, first.items.size)
        assertTrue(first.hasMore)
        val more = vm.getList(false, first.nextPage!!).blockingFirst()
        assertEquals(NfcTransactionsViewModel.PAGE_SIZE + 1, more.items.size)
        assertEquals(100, more.items.last().item.chargeAmount)
        assertFalse(more.hasMore)
    }

    private companion object {
        const val PHONE = "13800000002"
    }
}
