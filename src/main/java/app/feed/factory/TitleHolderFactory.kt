/*
 * Builds a TitleHolder for feed items of type "TYPE_INFO_TITLE", declared in @FeedType and written
 * in upper case, unlike the lowercase and camelCase type names of the other factories.
 */
package app.feed.factory

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.feed.FeedItem
import app.feed2.HolderCreator

import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.TitleHolder

@FeedType(name = "TYPE_INFO_TITLE")
class TitleHolderFactory : HolderCreator<FeedItem> {
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(owner: AppPageOwner,parent:ViewGroup?): RViewBindingHolder<ViewBinding,FeedItem>{
        // Only the raw holder type is checked at runtime.
        return TitleHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
    }
}
