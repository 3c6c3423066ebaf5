/*
 * Holds the mutable state of one ad, keyed by its id, including its view and load and close flags.
 */
package app.feed

import android.view.View

class AdItem( var adId:String){
        var visible:Boolean = false;
        var view:View? = null;
        var isLoaded:Boolean = false;
        var isClosed:Boolean = false
        var title:String? = null
        var subtitle:String? = null
        var url:String? = null
}
