package me

import account.AccountManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.logIn
import api.startBackend
import app.ext.dpToPx
import app.prefs.ClientConfig
import backend.BackendServer
import com.qualerel.transport.feature.main.MainActivity
import com.qualerel.transport.me.profile.ProfileActivity
import com.qualerel.transport.me.transactions.TransactionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Routing

/** The me tab of the main page: the header with the masked phone, and its rows opening their screens. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    @Test
    fun headerShowsMaskedPhoneAndRowsOpenTheirScreens() {
        server = startBackend()
        ClientConfig.instance.setPolicyVersion("1")
        Routing.start(app)
        server.logIn(PHONE)

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab_name", "me")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        assertNotNull(find(root, "138****5678"))
        // A placeholder icon (no size of its own) keeps the row's 20dp bounds.
        assertEquals(app.dpToPx(20f), find(root, "NFC充值记录")!!.compoundDrawablesRelative[0].bounds.width())

        clickRow(find(root, "138****5678")!!)
        assertEquals(ProfileActivity::class.java.name, Routing.nextStarted(app)!!.component!!.className)
        clickRow(find(root, "交易记录")!!)
        assertEquals(TransactionsActivity::class.java.name, Routing.nextStarted(app)!!.component!!.className)
    }

    /** Taps the list row that holds [view]. */
    private fun clickRow(view: View) {
        var row = view
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private companion object {
        const val PHONE = "13800005678"
    }
}
