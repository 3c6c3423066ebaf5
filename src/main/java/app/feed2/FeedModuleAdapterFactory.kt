/*
 * Factory contract that builds a FeedModuleAdapter for a page owner from an item type and optional
 * module data; it may return null where no adapter is made.
 */
package app.feed2

import androidx.viewbinding.ViewBinding
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedModuleAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder

interface FeedModuleAdapterFactory<Content, ModuleData, ItemData, H : RViewBindingHolder<out ViewBinding, ItemData>> {
    fun createAdapter(owner: AppPageOwner, itemType: String, moduleData: ModuleData?): FeedModuleAdapter<Content, ModuleData, ItemData, H>?

}
