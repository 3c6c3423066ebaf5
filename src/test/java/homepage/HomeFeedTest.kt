package homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.startBackend
import app.prefs.ClientConfig
import backend.BackendServer
import com.qualerel.android.middle.feed.ui.holder.InfoHolder
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.feature.main.MainActivity
import com.qualerel.transport.home.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.Routing
import testing.texts
import testing.waitFor

/** The home tab of the main page, started from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    private fun launch(): RecyclerView {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { main.findViewById<RecyclerView?>(R.id.rv_home) != null }
        return main.findViewById(R.id.rv_home)!!
    }

    private fun RecyclerView.holders() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    @Test
    fun homeTabShowsThePagesRefreshesOpensRoutesAndFallsBackToTheCache() {
        server = startBackend()
        ClientConfig.instance.setPolicyVersion("1")
        Routing.start(app)

        // The first page: two icon modules.
        val feed = launch()
        waitFor { feed.adapter!!.itemCount == 6 && feed.texts().containsAll(listOf("乘车码", "云卡", "乘车记录", "NFC充值")) }

        // Load more appends the next page: the banner module and the titled info flow.
        val refresh = feed.parent as SmartRefreshLayout
        refresh.autoLoadMore()
        waitFor { feed.adapter!!.itemCount == 10 }
        waitFor { feed.texts().containsAll(listOf("乘车码", "出行资讯", "地铁运营时间调整通知", "公交线路优化公告")) }
        val banner = feed.holders().filterIsInstance<BannerHolder>().single()
        assertTrue(banner.mBinding.bannerViewPager.viewPager.adapter!!.itemCount > 1)

        // A tap on an info item opens its page and reports its count to the backend.
        val info = feed.holders().filterIsInstance<InfoHolder>().first()
        info.itemView.performClick()
        assertTrue(Routing.nextStarted(app) != null)
        waitFor { server.itemCount(info.model!!.content!!.id.toString()) == 1 }

        // Pull to refresh reloads the first page in place of both.
        waitFor { refresh.state == RefreshState.None }
        refresh.autoRefresh()
        val rideCode = { feed.holders().firstOrNull { it.itemView.texts() == listOf("乘车码") } }
        waitFor { feed.adapter!!.itemCount == 6 && rideCode() != null }

        // A tap on an icon opens its route.
        rideCode()!!.itemView.performClick()
        val opened = Routing.nextStarted(app)!!
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("qrcode", opened.getStringExtra("tab_name"))

        // Backend down: the cached first page shows.
        server.stop()
        val offline = launch()
        waitFor { offline.adapter!!.itemCount == 6 && offline.texts().containsAll(listOf("乘车码", "NFC充值")) }
    }
}
