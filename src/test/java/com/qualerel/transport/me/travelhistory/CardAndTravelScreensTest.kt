package com.qualerel.transport.me.travelhistory

import account.AccountManager
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import api.request.ChargeAmountBody
import api.logIn
import api.startBackend
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualerel.transport.me.R
import com.qualerel.transport.me.realname.RealNameAuthActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhpan.bannerview.BannerViewPager2
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Routing
import testing.texts
import testing.waitFor
import viewutil.ViewUtils

/** The cloud card and travel history screens, opened by their routes, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardAndTravelScreensTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AccountManager.instance.logout()
        server.stop()
    }

    private fun open(route: String): Activity {
        ARouter.getInstance().build(route).navigation(app)
        val intent = Routing.nextStarted(app)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun cloudCardShowsCardAndBalanceAndTravelHistoryPagesThroughTheRides() {
        server = startBackend()
        Routing.start(app)
        server.logIn(PHONE)
        server.notifyPaid(ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 500)).blockingFirst().data!!.serialId)

        val cardPage = open("/cloud_card/main")
        val card = cardPage.window.decorView
        val code = "8800" + AccountManager.instance.getCurrentUser().id
        waitFor { card.texts().containsAll(listOf(code, "¥5.00", "未认证")) }
        waitFor { ViewUtils.findDescendant(card, BannerViewPager2::class.java)!!.viewPager.adapter!!.itemCount > 1 }

        // The card page hears the results of the pages it starts: real-name success, then a top-up paid in.
        card.findViewById<View>(R.id.Tw)!!.performClick()
        val toRealName = Routing.nextStarted(app)!!
        val realName = Robolectric.buildActivity(RealNameAuthActivity::class.java, toRealName).setup().get()
        realName.findViewById<EditText>(R.id.X3)!!.setText("张三")
        realName.findViewById<EditText>(R.id.d4)!!.setText("11010519491231002X")
        realName.findViewById<View>(R.id.v1)!!.performClick()
        waitFor { realName.isFinishing }
        shadowOf(cardPage).receiveResult(toRealName, shadowOf(realName).resultCode, null)
        waitFor { card.texts().contains("已认证") }
        card.findViewById<View>(R.id.wq)!!.findViewById<View>(R.id.tv_end)!!.performClick()
        val toTopUp = Routing.nextStarted(app)!!
        server.notifyPaid(ApiProvider.getApi().chargeAmount(ChargeAmountBody(payType = "AliPay", payAmount = 300)).blockingFirst().data!!.serialId)
        shadowOf(cardPage).receiveResult(toTopUp, Activity.RESULT_OK, null)
        waitFor { card.texts().contains("¥8.00") }

        // 3 rides from sign-up plus 22 more: two pages of 20; load-more is off after the last.
        repeat(22) { server.addTravel(PHONE, "2路 公交", 200) }
        val history = open("/travel/history")
        val rows = history.findViewById<RecyclerView>(R.id.travel_recycler_view)!!
        val refresh = history.findViewById<SmartRefreshLayout>(R.id.travel_refresh_layout)!!
        waitFor { rows.adapter!!.itemCount == 20 }
        assertTrue(history.window.decorView.texts().containsAll(listOf("乘车记录", "2路 公交", "已扣款")))
        assertTrue(refresh.autoLoadMore())
        waitFor { rows.adapter!!.itemCount == 25 && refresh.state == RefreshState.None }
        assertFalse(refresh.autoLoadMore())
    }

    private companion object {
        const val PHONE = "13800000009"
    }
}
