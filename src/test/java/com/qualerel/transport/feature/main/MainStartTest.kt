package com.qualerel.transport.feature.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import api.startBackend
import app.prefs.ClientConfig
import backend.BackendServer
import com.symetor.cdialog.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewutil.ViewUtils

/** The start from the launcher: privacy consent on a first launch, then the main page with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class MainStartTest {

    private lateinit var server: BackendServer

    @Before
    fun startBackendStandIn() {
        server = startBackend()
        // A fresh install: the preference store outlives one test's app on the JVM host.
        ClientConfig.instance.setPolicyVersion("")
    }

    @After
    fun stopBackendStandIn() = server.stop()

    private fun launch(extra: String? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extra?.let { intent.putExtra("tab_name", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.privacyDialog() =
        supportFragmentManager.findFragmentByTag("CCB") as DialogFragment?

    private fun MainActivity.pager() =
        ViewUtils.findDescendant(window.decorView, ViewPager2::class.java)

    @Test
    fun firstLaunchAsksConsentThenShowsTheTabs() {
        val first = launch()
        val dialog = first.privacyDialog()!!
        assertNull(first.pager())
        assertEquals("用户协议与隐私政策", dialog.requireView().findViewById<TextView>(R.id.f2)!!.text.toString())

        dialog.requireView().findViewById<View>(R.id.m0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", ClientConfig.instance.getPolicyVersion())
        val pager = first.pager()!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        // A tap on the third title opens the me tab; swiping is off.
        val root = first.window.decorView as android.view.ViewGroup
        val titles = mutableListOf<CommonPagerTitleView>()
        collectTitles(root, titles)
        titles[2].performClick()
        assertEquals(2, pager.currentItem)
        assertFalse(pager.isUserInputEnabled)

        // Consent is kept: the next start goes straight to the main page, on the tab it names.
        val second = launch("qrcode")
        assertNull(second.privacyDialog())
        assertEquals(1, second.pager()!!.currentItem)
    }

    @Test
    fun refusingConsentClosesTheApp() {
        val activity = launch()
        activity.privacyDialog()!!.requireView().findViewById<View>(R.id.l0)!!.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(ClientConfig.instance.getPolicyVersion() != "1")
    }

    private fun collectTitles(view: View, out: MutableList<CommonPagerTitleView>) {
        if (view is CommonPagerTitleView) out.add(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTitles(view.getChildAt(i), out)
    }
}
