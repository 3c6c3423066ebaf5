/*
 * Adapter for the header section of the Me list. Like MeListAdapter, it reads rows from a
 * MeModel's items, but it builds MeListIHeaderItemHolder rows.
 */
package com.qualerel.transport.me.main

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.util.CollectionUtil
import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.PoetVBaseAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import menu.MeItem
import menu.MeModel

/**
 * Masking the hash with 0x7fffffff keeps the view type non-negative, so -1 becomes 2147483647.
 */
internal class MeListHeaderAdapter(
    appPageOwner: AppPageOwner,
    layoutHelper: LayoutHelper,
    itemType: String,
    count: Int
) : PoetVBaseAdapter<MeItem, RViewBindingHolder<out ViewBinding, MeItem>>(
    appPageOwner,
    layoutHelper,
    itemType.hashCode() and 0x7fffffff,
    count
) {

    /**
     * Must be set before rows are bound; until then every lookup gets a null list.
     */
    var meModel: MeModel? = null

    override fun newViewHolder(parent: ViewGroup, viewType: Int): RViewBindingHolder<ViewBinding, MeItem> {
        return MeListIHeaderItemHolder(owner, parent) as RViewBindingHolder<ViewBinding, MeItem>
    }

    override fun getItemData(position: Int, offsetTotal: Int): MeItem? {
        // The index is offsetTotal rather than position.
        return CollectionUtil.getOrNull(meModel?.items, offsetTotal)
    }
}
