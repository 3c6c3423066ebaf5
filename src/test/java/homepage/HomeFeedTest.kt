package homepage

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import api.startBackend
import app.feed.FeedItem
import app.feed.FeedState
import app.feed2.FeedAdapterHelper
import backend.BackendServer
import com.alibaba.android.vlayout.DelegateAdapterExt
import com.alibaba.android.vlayout.VirtualLayoutManagerExt
import com.midaza.android.framework.app.fragment.BaseFragment
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.EmptyHolder
import com.qualerel.android.middle.feed.ui.holder.InfoHolder
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.home.main.HomeViewModel
import feed.FeedDelegateFactory
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.preference.AppContextHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed as HomeFragment2 runs it (HomeViewModel.feeds2 into the vlayout feed helper),
 * against the backend stand-in. HomeFragment2 itself waits for the ad stack (PandaAdManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2400dp")
class HomeFeedTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun feedShowsBuiltInThenBackendPagesThenCacheWhenDown() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FeedPage()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // Backend down, nothing cached: the built-in feed.
        startBackend().stop()
        page.load(needCache = true, reset = true)
        assertTrue(page.texts().contains("扫码出行"))

        // Pull to refresh from the backend: its first page (two icon modules).
        server = startBackend()
        page.load(needCache = false, reset = true)
        assertTrue(page.texts().containsAll(listOf("乘车码", "云卡", "充值", "乘车记录", "NFC充值", "退款")))
        assertTrue(!page.texts().contains("扫码出行"))
        assertEquals(6, page.recycler.adapter!!.itemCount)

        // Load more appends the next page: the banner module and the titled info flow.
        page.load(needCache = false, reset = false)
        assertEquals(10, page.recycler.adapter!!.itemCount)
        assertTrue(page.texts().containsAll(listOf("乘车码", "出行资讯", "地铁运营时间调整通知", "公交线路优化公告")))
        // The banner module turns its pages in a loop over the backend's banners.
        val pager = page.holders().filterIsInstance<BannerHolder>().single().mBinding.bannerViewPager.viewPager
        assertTrue(pager.adapter!!.itemCount > 1)

        // A tap on an info item reports its count to the backend.
        val info = page.holders().filterIsInstance<InfoHolder>().first()
        info.itemView.performClick()
        val id = info.model!!.content!!.id.toString()
        val until = System.currentTimeMillis() + 5000
        while (server!!.itemCount(id) == 0 && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(1, server!!.itemCount(id))

        // Backend down again: the cached first page shows.
        server!!.stop()
        page.load(needCache = true, reset = true)
        assertTrue(page.texts().containsAll(listOf("乘车码", "NFC充值")))
        assertEquals(6, page.recycler.adapter!!.itemCount)
    }

    /** The feed part of HomeFragment2: the same view model, layout manager and feed helper. */
    class FeedPage : BaseFragment() {
        lateinit var recycler: RecyclerView
        private lateinit var feed: FeedAdapterHelper<FeedState, *, FeedItem, RViewBindingHolder<ViewBinding, FeedItem>>
        private val viewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }

        override fun getLayoutId() = 0

        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
            recycler = RecyclerView(requireContext())
            return recycler
        }

        override fun initViews(rootView: View, savedInstanceState: Bundle?) {
            val layoutManager = VirtualLayoutManagerExt(requireContext())
            val adapter = DelegateAdapterExt(layoutManager, true).setEmptyHolderFactory { parent, _ -> EmptyHolder(this, parent) }
            feed = FeedDelegateFactory.createDelegate(this, adapter)
            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
            recycler.itemAnimator = null
        }

        fun load(needCache: Boolean, reset: Boolean) {
            var done = false
            viewModel.feeds2(needCache, reset)
                .doOnNext { if (!it.items.isNullOrEmpty()) if (reset) feed.reset(it) else feed.append(it) }
                .doFinally { done = true }
                .onErrorResumeNext { _: Throwable -> Observable.empty() }
                .subscribe()
            val until = System.currentTimeMillis() + 10000
            while (!done && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue("feed did not finish", done)
            recycler.measure(
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
            )
            recycler.layout(0, 0, 1200, 8000)
        }

        fun holders(): List<RecyclerView.ViewHolder> =
            (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }

        fun texts(): List<String> = mutableListOf<String>().also { collect(recycler, it) }

        private fun collect(v: View, out: MutableList<String>) {
            if (v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
        }
    }
}
