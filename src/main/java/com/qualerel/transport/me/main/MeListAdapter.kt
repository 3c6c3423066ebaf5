/*
 * Adapter that shows MeModel items in a vlayout section and builds a MeListItemHolder for each
 * row.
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
 * Masking itemType.hashCode() with 0x7fffffff clears the sign bit, so the view type is never
 * negative; a hash of -5 becomes 2147483643.
 */
internal class MeListAdapter(
    appPageOwner: AppPageOwner,
    layoutHelper: LayoutHelper,
    itemType: String,
    count: Int,
) : PoetVBaseAdapter<MeItem, RViewBindingHolder<out ViewBinding, MeItem>>(appPageOwner, layoutHelper, itemType.hashCode() and 0x7fffffff, count) {

    var meModel: MeModel? = null

    override fun newViewHolder(parent: ViewGroup, viewType: Int): RViewBindingHolder<ViewBinding, MeItem> {
        return MeListItemHolder(owner, parent) as RViewBindingHolder<ViewBinding, MeItem>
    }

    override fun getItemData(position: Int, offsetTotal: Int): MeItem? {
        // Rows are looked up by offsetTotal, not position. While meModel is unset, getOrNull
        // receives a null list.
        return CollectionUtil.getOrNull(meModel?.items, offsetTotal)
    }
}
