package pay

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import api.request.NfcChargeAmountBody
import app.bootstrap.PaymentHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.qualerel.transport.me.R
import com.qualerel.transport.me.nfc.NfcTransactionsActivity
import com.qualerel.transport.me.pay.PayActivity
import com.qualerel.transport.me.pay.PayFragment
import com.qualerel.transport.me.pay.PayResult
import com.sydeNia.Vfuchong.IPayCallback
import com.sydeNia.Vfuchong.PayInfo
import com.sydeNia.Vfuchong.VfcPay
import me.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Routing

/** The NFC pay page and the NFC records page, opened through their routes, logged in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcPayScreensTest : ScreenTest() {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        loginByCode()
    }

    @Test
    fun nfcRecordsPageListsTheCardRecharges() {
        val order = ApiProvider.getApi().nfcChargeAmount(NfcChargeAmountBody(payType = "AliPay", cardNo = "3100", payAmount = 250))
            .blockingFirst().data!!
        assertTrue(server.notifyPaid(order.serialId))

        ARouter.getInstance().build("/nfc/transactions").navigation(app)
        val page = open(NfcTransactionsActivity::class.java, Routing.nextStarted(app))
        shadowOf(Looper.getMainLooper()).idle()

        val item = page.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)
        assertEquals("卡号：3100", item.findViewById<TextView>(R.id.nfc_card_no)!!.text.toString())
        assertEquals("¥2.50", item.findViewById<TextView>(R.id.nfc_amount)!!.text.toString())
    }

    @Test
    fun nfcPayOrdersAtTheBackendAndEndsUnpaidWithoutAWallet() {
        // The recharge page's SDK asks for payment; the app's strategy opens /nfc/pay.
        PaymentHelper.initPayment(app)
        val outcome = mutableListOf<String>()
        VfcPay.pay(open(Activity::class.java), PayInfo().setCardNo("3100").setPayAmount(100).setOrderId("o1"),
            object : IPayCallback {
                override fun success(payInfo: PayInfo, payType: String) { outcome += "success" }
                override fun failed(payInfo: PayInfo, failCode: String, failMsg: String?) { outcome += "$failCode $failMsg" }
                override fun cancel(payInfo: PayInfo) { outcome += "cancel" }
            })
        val page = open(PayActivity::class.java, Routing.nextStarted(app)) as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()

        // WeChat Pay is preselected; paying the stand-in's order finds no WeChat app.
        val panel = page.supportFragmentManager.fragments.filterIsInstance<PayFragment>().single().childFragmentManager.findFragmentByTag("nfc_pay_panel")!!
        panel.requireView().findViewById<View>(R.id.Jx)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.isFinishing)
        assertEquals(1, outcome.size)
        assertTrue(outcome[0], outcome[0].startsWith("99999 支付失败:"))
        val result = shadowOf(page).resultIntent.getSerializableExtra("pay_result") as PayResult
        assertFalse(result.isSuccess)
        assertEquals("WechatPay", result.payType)
    }
}
