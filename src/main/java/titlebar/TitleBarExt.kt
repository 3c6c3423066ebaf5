package titlebar

import android.app.Activity

/**
 * The title bar of [activity] when it shows one.
 */
fun getTitleBar(activity: Activity?): TitleBar? = (activity as? TitleBarOwner)?.titleBar
