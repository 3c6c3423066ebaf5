package com.qualerel.transport.qrcode

import account.AccountManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import api.ApiProvider
import api.request.ChargeAmountBody
import api.logIn
import api.startBackend
import app.prefs.ClientConfig
import app.qrcode.QrCodeDecoder
import backend.BackendServer
import com.qualerel.android.middle.feed.body.BalanceRefundBody
import com.qualerel.android.middle.login.way.ui.LoginActivity
import com.qualerel.transport.feature.main.MainActivity
import com.qualerel.transport.me.refundrecords.RefundRecordsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Routing
import testing.waitFor
import java.util.concurrent.TimeUnit

/** The ride QR tab of the main page against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class QrCodeTabTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        ClientConfig.instance.setPolicyVersion("1")
    }

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    /** 5 yuan into the account: an order, then the pay provider's notification for it. */
    private fun topUp() {
        val order = ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 500)).blockingFirst()
        assertTrue(server.notifyPaid(order.data!!.serialId))
    }

    private fun openQrTab(): MainActivity {
        val intent = Intent(app, MainActivity::class.java).putExtra("tab_name", "qrcode")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun MainActivity.shownCode(): String? {
        val drawable = findViewById<ImageView>(R.id.iv_qr_code)?.drawable as? BitmapDrawable ?: return null
        return QrCodeDecoder().decodeBitmap(drawable.bitmap)
    }

    @Test
    fun loggedInTabShowsTheRideCodeAndRefreshesIt() {
        server.logIn(PHONE)
        topUp()

        val main = openQrTab()
        waitFor { main.shownCode() != null }
        val first = main.shownCode()!!
        assertTrue(first.startsWith("ride:"))
        // The top-up link is white on the page's blue.
        assertEquals(Color.WHITE, main.findViewById<View>(R.id.top_up)!!.findViewById<TextView>(R.id.tv_end)!!.currentTextColor)

        shadowOf(Looper.getMainLooper()).idleFor(QrCodeFragment2.REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS)
        waitFor { main.shownCode() != first }
        assertNotEquals(first, main.shownCode())
    }

    @Test
    fun loggedOutOrRefundingSendsTheUserOn() {
        Routing.start(app)
        val loggedOut = openQrTab()
        waitFor { loggedOut.findViewById<View>(R.id.ll_qrcode_unusable)!!.visibility == View.VISIBLE }
        loggedOut.findViewById<View>(R.id.ll_qrcode_unusable)!!.performClick()
        assertEquals(LoginActivity::class.java.name, Routing.nextStarted(app)!!.component!!.className)

        server.logIn(PHONE)
        topUp()
        ApiProvider.getApi().balanceRefund(BalanceRefundBody("行程变更")).blockingFirst()
        val refunding = openQrTab()
        waitFor { refunding.findViewById<View>(R.id.ll_qrcode_unusable)!!.visibility == View.VISIBLE }
        refunding.findViewById<View>(R.id.ll_qrcode_unusable)!!.performClick()
        assertEquals(RefundRecordsActivity::class.java.name, Routing.nextStarted(app)!!.component!!.className)
    }

    private companion object {
        const val PHONE = "13800000008"
    }
}
