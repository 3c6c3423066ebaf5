package com.qualerel.transport.common.util

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import api.startBackend
import backend.BackendServer
import com.lanmevik.media.utils.PandaServerUtil
import com.qualerel.transport.feature.main.MainActivity
import com.qualerel.transport.feature.main.R
import com.velrilio.sdk.WMNetworkConfig
import com.velrilio.sdk.WindMillAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ShadowUMRemoteConfig
import viewutil.ViewUtils
import java.time.Duration

/** The app started with consent given and ads on at the stand-in: splash page, main page, splash ad on return. */
@RunWith(RobolectricTestRunner::class)
class AdsAtStartTest {

    private lateinit var server: BackendServer

    @After
    fun tearDown() {
        server.stop()
        PandaServerUtil.setBaseUrl(null)
        ShadowUMRemoteConfig.values.clear()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun adText(view: View?): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == "Ad" }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun splashAdShowsOverTheMainPageWhenTheUserComesBack() {
        server = startBackend()
        PandaServerUtil.setBaseUrl(server.url())
        PandaAdManagerTest.consentGivenAndAdsOn()
        server.addAdPosition(PandaAdManager.SPLASH_AD_ID_2, "pos-splash", 0)
        WindMillAd.sharedAds().setNetworkConfig(WMNetworkConfig().addPlacement("pos-splash"))
        PandaAdManager.initSdkIfNeeded(RuntimeEnvironment.getApplication())
        waitFor { WindMillAd.sharedAds().isStarted }

        // With ads on, the splash page comes first; its interstitial has no position here, so the main page follows.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        waitFor { ViewUtils.findDescendant(main.window.decorView, ViewPager2::class.java) != null }

        // Another page of the app closes over it: back on the main page, the splash ad shows over the tabs.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        val container = main.findViewById<ViewGroup>(R.id.frame_layout)!!
        waitFor { adText(container) != null }
        assertNotNull(adText(container))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(0, container.childCount)
    }
}
