/*
 * Creates a view-binding holder for one feed item type, taking a possibly null parent;
 * FeedTypeIdRegistry instantiates implementations by reflection and keys them by the hashed
 * FeedType name.
 */
package app.feed2

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder

/**
 * holder创建器
 */
interface HolderCreator<ItemData> {
    fun createHolder(owner: AppPageOwner, parent: ViewGroup?): RViewBindingHolder<ViewBinding, ItemData>
}
