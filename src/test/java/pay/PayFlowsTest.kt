package pay

import account.AccountManager
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import api.ApiProvider
import api.request.LoginBody
import api.request.SendSmsCodeBody
import api.startBackend
import backend.BackendServer
import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.transport.me.closeaccount.apply.CloseAccountApplyViewModel
import com.qualerel.transport.me.R
import com.qualerel.transport.me.refund.RefundViewModel
import com.qualerel.transport.me.refundrecords.RefundRecordsActivity
import com.qualerel.transport.me.refundrecords.RefundRecordsViewModel
import com.qualerel.transport.me.transactions.TransactionsViewModel
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Routing
import testing.texts

/**
 * The pay area's jobs through their view models (a refund's cancel through the records page),
 * logged in against the backend stand-in. Orders are paid only by the stand-in's pay notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayFlowsTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = startBackend()
        val api = ApiProvider.getApi()
        api.sendSmsCode(SendSmsCodeBody(PHONE)).blockingFirst()
        AccountManager.instance.saveLoginData(
            api.login(LoginBody(account = PHONE, verifyCode = server.issuedCode(PHONE))).blockingFirst().data!!)
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Pays [cents] into the account: an order, then the pay provider's notification for it. */
    private fun topUp(cents: Int) {
        val order = CloseAccountApplyViewModel().createOrder(cents, "AliPay").blockingFirst()
        assertTrue(server.notifyPaid(order.data.serialId))
    }

    @Test
    fun transactionsPageThroughMoreThanOnePage() {
        repeat(TransactionsViewModel.PAGE_SIZE + 1) { topUp(100) }
        val viewModel = TransactionsViewModel()

        val first = viewModel.getList(true, TransactionsViewModel.FIRST_PAGE).blockingFirst()
        val second = viewModel.getList(false, first.nextPage!!).blockingFirst()

        assertTrue(first.hasMore)
        assertEquals(20, first.items.size)
        assertFalse(second.hasMore)
        assertEquals(21, second.items.size)
    }

    @Test
    fun refundNeedsAReasonThenShowsInRecordsAndCanBeCancelled() {
        topUp(1000)
        val refund = RefundViewModel()

        val refused = assertThrows(ApiBizException::class.java) { refund.refund("").blockingFirst() }
        assertEquals("请选择退款原因", refused.userTips)

        refund.refund("不再使用").blockingFirst()
        val record = RefundRecordsViewModel().getList().blockingFirst().items.single()
        assertEquals(listOf("处理中", "申请退款"), record.statusNodes.map { it.title })
        assertTrue(record.statusNodes.first().showCancel)

        // 取消退款 on the records page, then 确定: the page shows the records again, cancelled.
        Routing.start(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(RefundRecordsActivity::class.java).setup().get()
        page.findViewById<View>(R.id.Gx)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page as FragmentActivity).supportFragmentManager.findFragmentByTag("CCB")!!
            .requireView().findViewById<View>(com.symetor.cdialog.R.id.m0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = page.window.decorView.texts()
        assertTrue("退款取消" in shown)
        assertFalse("取消退款" in shown)
        assertEquals(1000, server.balance(PHONE))
    }

    @Test
    fun closingAnAccountWithABalanceAsksForARefundFirst() {
        topUp(300)

        val result = CloseAccountApplyViewModel().submitCloseAccount().blockingFirst()

        assertEquals(2, result.failType)
        assertEquals(300, result.amount)
    }

    private companion object {
        const val PHONE = "13800000007"
    }
}
