/*
 * Represents one node of a feed tree that links to its parent, children and owning FeedState
 * section, and carries an ad, server entities, display text and untyped extras.
 */
package app.feed

import app.feed2.ItemTypeHasher
import com.qualerel.android.middle.feed.entity.FeedEntity

class FeedItem {
    var tag: String? = null
    var ad: AdItem? = null
    var section: FeedState? = null
    // setting key also refreshes keyHash
    var key: String? = null
        set(value) {
            field = value
            keyHash = ItemTypeHasher.hashItemType(field)
        }
    /**
     * Stays 0 until key is first assigned, and after that follows key through its setter.
     */
    var keyHash: Int = 0
    var detail: FeedEntity.FeedModule? = null
    var content: FeedEntity.FeedItem? = null  //内容
    var children: ArrayList<FeedItem>? = null  //子元素
    var parent: FeedItem? = null

    var badge: FeedLabel? = null
    var title: String? = null
    var subtitle: String? = null
    var label: String? = null
    var caption: String? = null
    var footer: String? = null

    var extras: HashMap<Any, Any>? = null
}
