/*
 * Routed entry that reads a user name and path from the intent extras, passes them to
 * MiniAppLauncher.open and then finishes; exceptions are reported, not rethrown.
 */
package com.qualerel.transport.me.miniapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import crash.CrashReporter
import viewutil.BundleUtils
import wechat.MiniAppLauncher

@Route(path = "/miniapp/wx")
class MiniAppWxActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      val bundle = BundleUtils.getIntentExtras(this)
      val userName = BundleUtils.getString(bundle, "user_name", "")
      val path = BundleUtils.getString(bundle, "path", "")
      MiniAppLauncher.open(this, userName, path)
    } catch (e: Exception) {
      CrashReporter.report(e)
    }
    // Reached even when the launch throws, so the activity closes either way.
    finish()
  }
}
