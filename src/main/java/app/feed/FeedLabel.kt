package app.feed

class FeedLabel {
    var type:String? = null
    var label:String? = null
    var link:String? = null
    /**
     * By default a label is visible and not expanded.
     */
    var expanded:Boolean = false
    var visible:Boolean = true
}
