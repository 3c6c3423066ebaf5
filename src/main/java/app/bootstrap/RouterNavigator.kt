package app.bootstrap

import android.content.Context
import app.nav.NavRouter

object RouterNavigator {
    /**
     * Brings the main page to the front on its QR code tab.
     */
    fun openQrCodeTab(context: Context?) {
        NavRouter.navigateScheme(context, "/app/main?tab_name=qrcode")
    }
}
