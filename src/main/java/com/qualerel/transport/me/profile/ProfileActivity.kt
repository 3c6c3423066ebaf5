/*
 * Maps the profile router path to a single-fragment activity that shows ProfileFragment.
 */
package com.qualerel.transport.me.profile

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/profile/main")
class ProfileActivity : BaseAppSingleFragmentActivity<ProfileFragment>() {
    override fun getFragmentClass(): Class<out ProfileFragment> = ProfileFragment::class.java
}
