/*
 * Builds an InfoHolder for feed items whose type is "infoflow", the name declared in @FeedType,
 * from the given page owner and optional parent.
 */
package app.feed.factory

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.feed.FeedItem
import app.feed2.HolderCreator

import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.InfoHolder

/**
 * Feed Item Holder Factory
 *
 */
@FeedType(name = "infoflow")
class InfoHolderFactory : HolderCreator<FeedItem> {
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(owner: AppPageOwner,parent:ViewGroup?): RViewBindingHolder<ViewBinding,FeedItem>{
        // Unchecked cast: erasure means only the raw holder type is verified.
        return InfoHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
    }
}
