package com.qualerel.transport.common.util

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdManager
import app.feed.AdItem
import app.feed.FeedItem
import app.prefs.ClientConfig
import app.preference.AppContextHolder
import app.util2.SpCache
import backend.BackendServer
import com.lanmevik.media.listener.PandaSplashListener
import com.lanmevik.media.utils.PandaServerUtil
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.feature.main.R
import com.velrilio.sdk.WMNetworkConfig
import com.velrilio.sdk.WindMillAd
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.ShadowUMRemoteConfig

/** The app's ad stack against the ad server of the backend stand-in, behind consent and the SDK switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PandaAdManagerTest {

    class HostPage : BaseFragment() {
        override fun getLayoutId() = R.layout.tc_main_screen_ad

        override fun initViews(view: View, savedInstanceState: Bundle?) = Unit
    }

    private lateinit var server: BackendServer
    private lateinit var activity: FragmentActivity
    private lateinit var page: HostPage
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        server = BackendServer().start()
        PandaServerUtil.setBaseUrl(server.url())
        consentGivenAndAdsOn()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page = HostPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        container = page.requireView() as FrameLayout
        container.removeAllViews()
    }

    @After
    fun tearDown() {
        server.stop()
        PandaServerUtil.setBaseUrl(null)
        ShadowUMRemoteConfig.values.clear()
    }

    /** Places [type] at the ad server and [positionId] at the mediation SDK, then starts the ads as App does. */
    private fun startAds(type: String, positionId: String, isChaping: Int = 0) {
        server.addAdPosition(type, positionId, isChaping)
        WindMillAd.sharedAds().setNetworkConfig(WMNetworkConfig().addPlacement(positionId))
        PandaAdManager.initSdkIfNeeded(activity.applicationContext)
        waitFor { (SpCache.get("AD_MESSAGE_DATA", "") as String).contains(positionId) && WindMillAd.sharedAds().isStarted }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun countingCloses(closes: AtomicInteger) = object : PandaSplashListener {
        override fun onSplashFailed(msg: String?) = Unit
        override fun onSplashDisplay() = Unit
        override fun onSplashLoaded() = Unit
        override fun onSplashClick() = Unit
        override fun onSplashClose() {
            closes.incrementAndGet()
        }
    }

    private fun findAdText(view: View?): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == "Ad" }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAdText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun splashAdShowsInItsContainerAndThenFinishes() {
        startAds(PandaAdManager.SPLASH_AD_ID_2, "pos-splash")

        PandaAdManager.showSplashAd(page, container)
        waitFor { findAdText(container) != null }

        idleFor(5)
        assertEquals(0, container.childCount)
    }

    @Test
    fun splashSkipsPositionForOlderVersionsOnTwoDigitAppVersion() {
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "1.10"
        server.addAdPosition(PandaAdManager.SPLASH_AD_ID_2, "pos-splash-before-1.9.5", 0, "lt", "1.9.5")
        startAds(PandaAdManager.SPLASH_AD_ID_2, "pos-splash")

        PandaAdManager.showSplashAd(page, container)
        waitFor { findAdText(container) != null }
    }

    @Test
    fun withoutConsentNoSplashAd() {
        startAds(PandaAdManager.SPLASH_AD_ID_2, "pos-splash")
        ClientConfig.instance.setPolicyVersion("0")

        PandaAdManager.showSplashAd(page, container)
        idleFor(1)

        assertEquals(0, container.childCount)
    }

    @Test
    fun selfServedSplashEndsOnCountdownAndOnSkip() {
        server.setStartupAd(server.url() + "splash.png", "https://example.invalid/", 3)
        startAds(PandaAdManager.SPLASH_AD_ID, "pos-splash")
        val closes = AtomicInteger()
        val listener = countingCloses(closes)

        val timed = ads.splash.SplashAdManager(activity)
        timed.showAdDelayed(activity, container, PandaAdManager.SPLASH_AD_ID, listener)
        waitFor { container.childCount > 0 }
        assertEquals("3 | 跳过", timed.skipView.text.toString())
        idleFor(3)
        assertEquals(1, closes.get())

        val skipped = ads.splash.SplashAdManager(activity)
        skipped.showAdDelayed(activity, container, PandaAdManager.SPLASH_AD_ID, listener)
        waitFor { skipped.skipView != null }
        skipped.skipView.performClick()
        idleFor(5)
        assertEquals(2, closes.get())
    }

    @Test
    fun selfServedSplashWithoutLinkIgnoresTheJumpTapAndStillEnds() {
        server.setStartupAd(server.url() + "splash.png", null, 3)
        startAds(PandaAdManager.SPLASH_AD_ID, "pos-splash")
        val closes = AtomicInteger()
        val listener = countingCloses(closes)

        val splash = ads.splash.SplashAdManager(activity)
        splash.showAdDelayed(activity, container, PandaAdManager.SPLASH_AD_ID, listener)
        waitFor { container.childCount > 0 }
        splash.jumpView.performClick()
        assertEquals(0, closes.get())
        idleFor(3)
        assertEquals(1, closes.get())
    }

    @Test
    fun interactionAdLoadsShowsOverTheActivityAndCloses() {
        startAds(PandaAdManager.INTERACTION_AD_ID, "pos-interstitial")

        val loaded = PandaAdManager.loadInteractionAd(page).test()
        waitFor { loaded.values().isNotEmpty() }
        PandaAdManager.showPendingInteraction(page)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(findAdText(dialog.window!!.decorView))
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blockedNumberGetsNoAds() {
        val number = PandaAdManager.buildPandaSdkToken()
        server.blockAdNumber(number)
        startAds(PandaAdManager.SPLASH_AD_ID, "pos-splash")
        AdManager.setBlackNumber(number)
        waitFor { AdManager.blocked }

        val error = AtomicReference<Throwable>()
        PandaAdManager.loadSplashAd(page, container).subscribe({}, { error.set(it) })
        waitFor { error.get() != null }

        assertTrue(error.get() is PandaAdSdkException)
        assertEquals(0, container.childCount)
    }

    @Test
    fun feedBannerShowsTheNativePlaceholderAd() {
        startAds("feed-banner", "pos-feed")
        val module = FeedItem().apply { children = arrayListOf(FeedItem().also { it.ad = AdItem("feed-banner") }) }
        val banner = BannerHolder(page, container)
        container.addView(banner.itemView)
        banner.bind(module, 0, 0)
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1080, 400)

        waitFor { findAdText(banner.itemView) != null }
    }

    companion object {
        /** Consent given in the privacy dialog, the SDK switched on in the remote config, no ad state left over. */
        fun consentGivenAndAdsOn() {
            ClientConfig.instance.setPolicyVersion("1")
            ShadowUMRemoteConfig.values["allow_use_panda_sdk"] = "1"
            AdManager.instance = null
            AdManager.sdkStarted = false
            AdManager.blocked = false
            // The 180-second show window and the in-flight flag live in the PandaAdManager object for the whole JVM:
            // an ad closed or loading in an earlier test would hold back this test's splash.
            PandaAdManager::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(null, 0L)
            PandaAdManager::class.java.getDeclaredField("hasLoadedInteraction").apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
