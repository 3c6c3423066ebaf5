/*
 * Builds a TopHeaderHolder for feed items of type "homeTopArr", declared in @FeedType, passing
 * through the page owner and the parent, which may be null.
 */
package app.feed.factory

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.feed.FeedItem
import app.feed2.HolderCreator

import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.ui.holder.TopHeaderHolder

@FeedType(name = "homeTopArr")
class TopHeaderHolderFactory : HolderCreator<FeedItem> {
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(owner: AppPageOwner,parent:ViewGroup?): RViewBindingHolder<ViewBinding,FeedItem>{
        // The generic cast is unchecked; erasure leaves only the raw type verified.
        return TopHeaderHolder(owner, parent) as RViewBindingHolder<ViewBinding, FeedItem>
    }
}
