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
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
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
import java.time.Duration

/** The start from the launcher: privacy consent on a first launch, then the main page with its three tabs and update check. */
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
    fun stopBackendStandIn() {
        server.stop()
        RxJavaPlugins.reset()
    }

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

    @Test
    fun theMainPageOffersANewerBuildFiveSecondsAfterItOpens() {
        ClientConfig.instance.setPolicyVersion("1")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val looper = shadowOf(Looper.getMainLooper())
        // A page closed before its check is left alone.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(5))

        // The app is version code 1 (the manifest's): the same build at the backend is not offered.
        server.setLatestBuild(1, "1.0.0", "", "", false)
        val current = launch()
        looper.idleFor(Duration.ofSeconds(5))
        assertNull(current.privacyDialog())

        server.setLatestBuild(2, "1.1.0", "修复已知问题", "https://example.com/app.apk", false)
        val older = launch()
        looper.idleFor(Duration.ofSeconds(5))
        // The builder's dialogs share the tag of the privacy dialog.
        assertEquals("发现新版本 1.1.0", older.privacyDialog()!!.requireView().findViewById<TextView>(R.id.f2)!!.text.toString())
    }

    private fun collectTitles(view: View, out: MutableList<CommonPagerTitleView>) {
        if (view is CommonPagerTitleView) out.add(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTitles(view.getChildAt(i), out)
    }
}
