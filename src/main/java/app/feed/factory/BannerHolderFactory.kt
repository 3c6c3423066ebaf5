/*
 * Builds a BannerHolder for feed items of type "centerBanner", named in @FeedType, from the page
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
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder

@FeedType(name = "centerBanner")
class BannerHolderFactory : HolderCreator<FeedItem> {
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(owner: AppPageOwner, parent: ViewGroup?): RViewBindingHolder<ViewBinding,FeedItem> {
        // Because of erasure, only the raw RViewBindingHolder type is checked at runtime.
        return BannerHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
    }
}
