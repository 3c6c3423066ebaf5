package pay

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import api.request.ChargeAmountBody
import com.qualerel.transport.me.R
import com.qualerel.transport.me.balance.BalanceActivity
import com.qualerel.transport.me.daltetec.DalteTecActivity
import com.qualerel.transport.me.topup.AccountTopUpActivity
import com.qualerel.transport.me.topup.AccountTopUpFragment
import me.ScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Routing
import testing.ShadowUMRemoteConfig
import java.util.concurrent.TimeUnit

/** The cloud card page's balance and top-up screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class TopUpPageTest : ScreenTest() {

    @After
    fun clearConfig() = ShadowUMRemoteConfig.values.clear()

    /** With no wallet app on the host, WeChat Pay fails at once: the order stays unpaid. */
    @Test
    fun balanceInYuanThenWechatTopUpEndsUnpaid() {
        loginByCode()
        // The remote config's default (remote_config_defaults.xml); the host's config holds no defaults.
        ShadowUMRemoteConfig.values["top_up_tips"] = ""
        Routing.start(RuntimeEnvironment.getApplication())
        val paid = ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 1136)).blockingFirst()
        assertTrue(server.notifyPaid(paid.data!!.serialId))

        val card = open(DalteTecActivity::class.java)
        card.tap(R.id.Dx)
        val balance = open(BalanceActivity::class.java, started())
        assertEquals("¥11.36", balance.findViewById<TextView>(R.id.tv_balance)!!.text.toString())

        card.findViewById<View>(R.id.wq)!!.findViewById<TextView>(R.id.tv_end)!!.performClick()
        val page = open(AccountTopUpActivity::class.java, started())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("¥11.36", page.findViewById<TextView>(R.id.balance_text)!!.text.toString())
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(4, list.childCount)
        assertEquals("20元", list.getChildAt(1).findViewById<TextView>(R.id.topup_amount)!!.text.toString())
        list.getChildAt(1).performClick()
        assertEquals("¥20.00元", page.findViewById<TextView>(R.id.amount_text)!!.text.toString())
        page.tap(R.id.btn_top_up)
        val pages = page.supportFragmentManager.fragments.single { it is AccountTopUpFragment }.childFragmentManager
        val panel = pages.findFragmentByTag("top_up_pay_panel")!!
        assertEquals("¥20.00", panel.requireView().findViewById<TextView>(R.id.dy)!!.text.toString())
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        panel.requireView().findViewById<TextView>(R.id.Jx)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("支付失败:未安装微信", ShadowToast.getTextOfLatestToast())
        assertEquals(null, pages.findFragmentByTag("top_up_pay_success_panel"))
        assertEquals(1136, server.balance(PHONE))
    }
}
