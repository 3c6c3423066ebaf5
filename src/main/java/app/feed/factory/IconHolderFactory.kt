/*
 * Builds an IconHolder for feed items of type "homeCrossArr", named in @FeedType, from the page
 * owner and optional parent given to createHolder.
 */
package app.feed.factory

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.feed.FeedItem
import app.feed2.HolderCreator

import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.IconHolder

@FeedType(name = "homeCrossArr")
class IconHolderFactory : HolderCreator<FeedItem> {
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(owner: AppPageOwner,parent:ViewGroup?): RViewBindingHolder<ViewBinding,FeedItem>{
        // At runtime, erasure leaves only the raw holder type checked by this cast.
        return IconHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
    }
}
