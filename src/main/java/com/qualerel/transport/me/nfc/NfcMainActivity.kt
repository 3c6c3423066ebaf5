/*
 * Routed entry that packs the user's openid and each intent extra, read as a string, into one JSON
 * object, hands it to the VFcRechargeFactory instance's main screen, then finishes at once.
 */
package com.qualerel.transport.me.nfc

import account.AccountManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.sydeNia.Vfuchong.VFcRechargeFactory
import crash.CrashReporter
import viewutil.BundleUtils

@Route(path = "/nfc/main")
class NfcMainActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val params = JsonObject()
    try {
      params.addProperty("openid", AccountManager.instance.openId)
      val extras = BundleUtils.getIntentExtras(this)
      // Extras go in after openid, so an extra named openid replaces it; a failure partway through
      // keeps the properties already added.
      for (key in extras.keySet()) {
        val value = BundleUtils.getString(extras, key, "")
        params.addProperty(key, value)
      }
    } catch (e: Exception) {
      CrashReporter.report(e)
    }
    // Separate try, so params gathered before a failure above are still passed on.
    try {
      VFcRechargeFactory.createVfuchong(this).initMainAct(this, params)
    } catch (e: Exception) {
      CrashReporter.report(e)
    }
    finish()
  }
}
