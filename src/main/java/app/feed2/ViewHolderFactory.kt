/*
 * Creates typed view-binding holders for feed cells from the owner, parent, numeric view type and
 * string item type; FeedAdapterHelper passes one to every module adapter it builds.
 */
package app.feed2

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder

interface ViewHolderFactory<ItemData, H : RViewBindingHolder<out ViewBinding, ItemData>> {
    fun createViewHolder(owner: AppPageOwner, parent: ViewGroup, viewType: Int, itemType:String): H
}
