/*
 * Describes a feed item badge with its link and its expansion and visibility flags.
 */
package app.feed

class FeedLabel {
    var type:String? = null
    var label:String? = null
    var link:String? = null
    var isExpanded:Boolean = false
    var isVisible:Boolean = true
}
