package pay

import account.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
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
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.Routing
import testing.ShadowWXAPIFactory
import testing.waitFor

/** The cloud card page's balance screen, and the top-up page opened from the launcher's QR tab, paying with WeChat. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWXAPIFactory::class])
class TopUpPageTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        // A first launch: the privacy consent starts the SDKs (the remote config with the app's defaults).
        ClientConfig.instance.setPolicyVersion("")
        Routing.start(app)
        ShadowWXAPIFactory.sent = null
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    /** WeChat answers the payment paid: the success panel, the new balance, and RESULT_OK for the page that opened it. */
    @Test
    fun balanceInYuanThenWechatTopUpPaid() {
        server.logIn(PHONE)
        val paid = ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 1136)).blockingFirst()
        assertTrue(server.notifyPaid(paid.data!!.serialId))

        val card = Robolectric.buildActivity(DalteTecActivity::class.java).setup().get()
        waitFor { card.findViewById<View>(R.id.wq)!!.findViewById<TextView>(R.id.tv_start)!!.text.contains("11.36") }
        card.findViewById<View>(R.id.Dx)!!.performClick()
        val balance = Robolectric.buildActivity(BalanceActivity::class.java, Routing.nextStarted(app)).setup().get()
        assertEquals("¥11.36", balance.findViewById<TextView>(R.id.tv_balance)!!.text.toString())

        val page = openTopUpFromQrTab()
        assertEquals("¥11.36", page.findViewById<TextView>(R.id.balance_text)!!.text.toString())
        val pages = payTwentyYuan(page)

        assertTrue(server.notifyPaid((ShadowWXAPIFactory.sent as PayReq).prepayId.removePrefix("wxp")))
        weChatAnswers(BaseResp.ErrCode.ERR_OK, null)
        waitFor { pages.findFragmentByTag("top_up_pay_success_panel") != null }
        waitFor { page.findViewById<TextView>(R.id.balance_text)!!.text.toString() == "¥31.36" }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    /** WeChat answers the payment failed: its reason in a toast, and the order stays unpaid. */
    @Test
    fun wechatFailureEndsUnpaid() {
        server.logIn(PHONE)
        val page = openTopUpFromQrTab()
        val pages = payTwentyYuan(page)

        weChatAnswers(BaseResp.ErrCode.ERR_COMM, "签名错误")
        waitFor { ShadowToast.showedToast("支付失败:签名错误") }
        assertEquals(null, pages.findFragmentByTag("top_up_pay_success_panel"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertEquals(0, server.balance(PHONE))
    }

    /** A first launch on the QR tab: the privacy consent, then 去充值 opens the top-up page with its goods. */
    private fun openTopUpFromQrTab(): AccountTopUpActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("tab_name", "qrcode")
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        waitFor { main.supportFragmentManager.findFragmentByTag("CCB") != null }
        (main.supportFragmentManager.findFragmentByTag("CCB") as DialogFragment).requireView()
            .findViewById<View>(com.symetor.cdialog.R.id.m0)!!.performClick()
        waitFor { main.findViewById<View>(com.qualerel.transport.qrcode.R.id.top_up) != null }
        main.findViewById<View>(com.qualerel.transport.qrcode.R.id.top_up)!!.findViewById<View>(R.id.tv_end)!!.performClick()
        val page = Robolectric.buildActivity(AccountTopUpActivity::class.java, Routing.nextStarted(app)).setup().get()
        waitFor { page.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount == 4 }
        return page
    }

    /** Picks 20元 and pays it with WeChat, the pay panel's default; returns the page's panels. */
    private fun payTwentyYuan(page: AccountTopUpActivity): FragmentManager {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals("20元", list.getChildAt(1).findViewById<TextView>(R.id.topup_amount)!!.text.toString())
        list.getChildAt(1).performClick()
        assertEquals("¥20.00元", page.findViewById<TextView>(R.id.amount_text)!!.text.toString())
        page.findViewById<View>(R.id.btn_top_up)!!.performClick()
        val pages = page.supportFragmentManager.fragments.single { it is AccountTopUpFragment }.childFragmentManager
        waitFor { pages.findFragmentByTag("top_up_pay_panel") != null }
        val panel = pages.findFragmentByTag("top_up_pay_panel")!!
        assertEquals("¥20.00", panel.requireView().findViewById<TextView>(R.id.dy)!!.text.toString())
        panel.requireView().findViewById<TextView>(R.id.Jx)!!.performClick()
        waitFor { ShadowWXAPIFactory.sent is PayReq }
        return pages
    }

    /** WeChat's answer: it starts <package>.wxapi.WXPayEntryActivity with the PayResp in its extras. */
    private fun weChatAnswers(errCode: Int, errStr: String?) {
        val resp = PayResp().also { it.errCode = errCode; it.errStr = errStr }
        val answer = Intent().setClassName(app, "${app.packageName}.wxapi.WXPayEntryActivity")
            .putExtras(Bundle().also { resp.toBundle(it) })
        val entry = app.packageManager.resolveActivity(answer, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val entryClass = Class.forName(entry.targetActivity ?: entry.name) as Class<Activity>
        Robolectric.buildActivity(entryClass, answer).setup()
    }

    private companion object {
        const val PHONE = "13800000011"
    }
}
