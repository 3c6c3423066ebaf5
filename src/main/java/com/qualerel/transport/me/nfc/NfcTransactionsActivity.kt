/*
 * Routed screen hosting one NfcTransactionsFragment; its title bar gets a left icon whose click
 * opens the custom service panel through the activity's fragment manager owner.
 */
package com.qualerel.transport.me.nfc

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity
import com.qualerel.transport.me.R
import com.qualerel.transport.me.settings.CustomServicePanelLauncher
import titlebar.TitleBar

@Route(path = "/nfc/transactions")
class NfcTransactionsActivity : BaseAppSingleFragmentActivity<NfcTransactionsFragment>() {
  override fun onTitleBarAttached(titleBar: TitleBar) {
    super.onTitleBarAttached(titleBar)
    titleBar.setLeftImageResource(R.drawable.Q2)
      .setLeftClickListener { openSettings(this, it) }
  }

  override fun getFragmentClass(): Class<out NfcTransactionsFragment> {
    return NfcTransactionsFragment::class.java
  }

  private companion object {
    /**
     * Lives in a private companion, so the click lambda passes the activity in explicitly rather
     * than capturing members.
     */
    private fun openSettings(activity: NfcTransactionsActivity, view: View) {
      CustomServicePanelLauncher.show(activity.fragmentManagerOwner)
    }
  }
}
