package util

import android.view.Window
import android.view.WindowManager

/**
 * Window flags of a page that shows a code to be scanned: the screen stays on while it shows.
 */
object WindowFlags {

    fun applyFlags(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearFlags(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
