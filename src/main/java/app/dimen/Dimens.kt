package app.dimen

import viewutil.DeviceUtils
import app.preference.AppContextHolder

/** dp to px on the app's display. */
fun dp(value: Float): Int = DeviceUtils.dpToPx(AppContextHolder.getContext(), value)
