/*
 * Gives every ARouter navigation callback event a default body, so implementing classes need to
 * override nothing.
 */
package app.nav

import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import toast.ToastUtils

interface BaseNavCallback : NavigationCallback {
    override fun onFound(postcard: Postcard) {

    }

    /**
     * Shows a toast asking the user to upgrade the app, since no route matched the postcard.
     */
    override fun onLost(postcard: Postcard) {
        ToastUtils.show("应用版本过低，当前版本不支持该功能，请升级至最新版本。")
    }

    override fun onArrival(postcard: Postcard) {}

    override fun onInterrupt(postcard: Postcard) {
        Log.e("onInterrupt", "onInterrupt")
    }
}
