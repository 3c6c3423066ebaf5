/*
 * Shows RefundFragment under the refund router path and puts an image button at the right of the
 * title bar that opens the refund records scheme.
 */
package com.qualerel.transport.me.refund

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity
import com.qualerel.transport.me.R
import app.nav.NavRouter
import titlebar.TitleBar

@Route(path = "/refund/main")
class RefundActivity : BaseAppSingleFragmentActivity<BaseFragment>() {

    override fun onTitleBarAttached(bar: TitleBar) {
        // super runs first so that the base setup of the bar is done before the right image and
        // its listener are set.
        super.onTitleBarAttached(bar)
        bar.rightChildImageView.setImageResource(R.drawable.k3)
        bar.setRightClickListener {
            NavRouter.navigateScheme(context, "/refund/records")
        }
    }

    override fun getFragmentClass(): Class<out BaseFragment> = RefundFragment::class.java
}
