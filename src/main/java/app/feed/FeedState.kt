/*
 * Holds one feed section: a page header, its FeedItem list, an optional count and visibility and
 * loaded flags, plus string constants that name section types.
 */
package app.feed

import com.qualerel.android.middle.feed.entity.FeedEntity

open class FeedState {
    companion object {
        const val TYPE_INFO_TITLE = "TYPE_INFO_TITLE"
        const val CENTER_BANNER = "centerBanner"
        const val INFOFLOW = "infoflow"
        const val HOME_CROSS_ARR = "homeCrossArr"
        const val HOME_TOP_ARR = "homeTopArr"
    }

    var header: FeedEntity.FeedPage? = null
    var items: ArrayList<FeedItem>? = null
    var count: Int? = null
    var isVisible = false
    var loaded = false
    /**
     * Set when the instance is constructed, in epoch milliseconds.
     */
    var createdAt = System.currentTimeMillis()
}
