package com.qualerel.transport.me.travelhistory

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * Opened through this router path and shows TravelHistoryFragment as its only page.
 */
@Route(path = "/travel/history")
class TravelHistoryActivity : BaseAppSingleFragmentActivity<TravelHistoryFragment>() {
    override fun getFragmentClass(): Class<out TravelHistoryFragment> = TravelHistoryFragment::class.java
}
