package pay

import account.AccountManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import api.logIn
import api.request.ChargeAmountBody
import api.startBackend
import app.prefs.ClientConfig
import backend.BackendServer
import com.qualerel.transport.feature.main.MainActivity
import com.qualerel.transport.me.R
import com.qualerel.transport.me.balance.BalanceActivity
import com.qualerel.transport.me.daltetec.DalteTecActivity
import com.qualerel.transport.me.topup.AccountTopUpActivity
import com.qualerel.transport.me.topup.AccountTopUpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testing.Routing
import testing.waitFor

/** The cloud card page's balance screen, and the top-up page opened from the launcher's QR tab. */
@RunWith(RobolectricTestRunner::class)
class TopUpPageTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        // A first launch: the privacy consent starts the SDKs (the remote config with the app's defaults).
        ClientConfig.instance.setPolicyVersion("")
        Routing.start(app)
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    /** With no wallet app on the host, WeChat Pay fails at once: the order stays unpaid. */
    @Test
    fun balanceInYuanThenWechatTopUpEndsUnpaid() {
        server.logIn(PHONE)
        val paid = ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 1136)).blockingFirst()
        assertTrue(server.notifyPaid(paid.data!!.serialId))

        val card = Robolectric.buildActivity(DalteTecActivity::class.java).setup().get()
        waitFor { card.findViewById<View>(R.id.wq)!!.findViewById<TextView>(R.id.tv_start)!!.text.contains("11.36") }
        card.findViewById<View>(R.id.Dx)!!.performClick()
        val balance = Robolectric.buildActivity(BalanceActivity::class.java, Routing.nextStarted(app)).setup().get()
        assertEquals("¥11.36", balance.findViewById<TextView>(R.id.tv_balance)!!.text.toString())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("tab_name", "qrcode")
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        waitFor { main.supportFragmentManager.findFragmentByTag("CCB") != null }
        (main.supportFragmentManager.findFragmentByTag("CCB") as DialogFragment).requireView()
            .findViewById<View>(com.symetor.cdialog.R.id.m0)!!.performClick()
        waitFor { main.findViewById<View>(com.qualerel.transport.qrcode.R.id.top_up) != null }
        main.findViewById<View>(com.qualerel.transport.qrcode.R.id.top_up)!!.findViewById<View>(R.id.tv_end)!!.performClick()
        val page = Robolectric.buildActivity(AccountTopUpActivity::class.java, Routing.nextStarted(app)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor { list.childCount == 4 }
        assertEquals("¥11.36", page.findViewById<TextView>(R.id.balance_text)!!.text.toString())
        assertEquals("20元", list.getChildAt(1).findViewById<TextView>(R.id.topup_amount)!!.text.toString())
        list.getChildAt(1).performClick()
        assertEquals("¥20.00元", page.findViewById<TextView>(R.id.amount_text)!!.text.toString())
        page.findViewById<View>(R.id.btn_top_up)!!.performClick()
        val pages = page.supportFragmentManager.fragments.single { it is AccountTopUpFragment }.childFragmentManager
        waitFor { pages.findFragmentByTag("top_up_pay_panel") != null }
        val panel = pages.findFragmentByTag("top_up_pay_panel")!!
        assertEquals("¥20.00", panel.requireView().findViewById<TextView>(R.id.dy)!!.text.toString())
        panel.requireView().findViewById<TextView>(R.id.Jx)!!.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付失败:未安装微信", ShadowToast.getTextOfLatestToast())
        assertEquals(null, pages.findFragmentByTag("top_up_pay_success_panel"))
        assertEquals(1136, server.balance(PHONE))
    }

    private companion object {
        const val PHONE = "13800000011"
    }
}
