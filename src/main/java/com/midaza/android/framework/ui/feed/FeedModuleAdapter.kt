/*
 * Shows one feed module as a section of a vlayout delegate adapter, reading row data and span type
 * from a shared FeedDataAdapter by global offset rather than by local position. Holders made by
 * the ViewHolderFactory report scrolls to removeEmptyModule, which shrinks the module at that
 * offset and drops it once it is empty. feedData and delegateAdapter are set after construction.
 */
package com.midaza.android.framework.ui.feed

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed2.FeedDataAdapter
import app.feed2.ItemScrollListener
import app.feed2.ViewHolderFactory
import com.alibaba.android.vlayout.DelegateAdapterExt
import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.PoetVBaseAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder

/**
 * The view type passed to the base adapter is itemType's hash with the sign bit cleared, so it is
 * never negative.
 */
open class FeedModuleAdapter<Page, Module, Item,VH : RViewBindingHolder<out ViewBinding, Item>>(
    owner: AppPageOwner,
    layoutHelper: LayoutHelper,
    val itemType: String,
    count: Int,
    val holderAdapter: ViewHolderFactory<Item,VH>
) :
    PoetVBaseAdapter<Item,  RViewBindingHolder<out ViewBinding, Item>>(
        owner,
        layoutHelper,
        itemType.hashCode() and Int.MAX_VALUE,
        count
    ) {

    private val itemScrollListener = object : ItemScrollListener<Item> {
        override fun onScrolled(model: Item?, position: Int, offsetTotal: Int) {
            removeEmptyModule(
               model , position, offsetTotal)
        }
    }

    internal var feedData: FeedDataAdapter<Page, Module, Item>? = null


    /**
     * Acts only when delegateAdapter is set and the section found at offsetTotal is a
     * FeedModuleAdapter; any other section is left alone.
     */
    fun removeEmptyModule(model: Item?, position: Int, offsetTotal: Int) {
        var integer: Int?
        delegateAdapter?.let {
            val pair = it.findAdapterByPosition(offsetTotal)
            pair?.let {
                val second = it.second
                second?.let {
                    if (second is FeedModuleAdapter<*, *, *,*>) {
                        val innerAdapter = second
                        // The count drops by one but never below zero, e.g. 3 becomes 2 and 0
                        // stays 0.
                        val newCount = (second.itemCount - 1).coerceAtLeast(0)
                        second.setCount(newCount)
                        feedData?.removeItem(offsetTotal)
                        // The index is read before removal so the section can go back into the
                        // same slot; a count of 1 drops to 0, and that section is not added back.
                        integer = delegateAdapter?.getAdapterPosition(pair)
                        delegateAdapter?.removeAdapter(innerAdapter)
                        /**
                         * 哪怕只有空ModuleAdapter也会留一个位置，导致后面vh的pos需要偏移校正才能正确对应adapter
                         */
                        if (newCount > 0)
                            integer?.let {
                                delegateAdapter?.addAdapter(
                                    it,
                                    innerAdapter
                                )
                            }
                    }
                }
            }
        }
    }

    override fun newViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RViewBindingHolder<out ViewBinding, Item> {
        val holder = holderAdapter.createViewHolder(owner, parent, viewType,itemType)
        holder.callback = itemScrollListener
        return holder
    }

    var delegateAdapter: DelegateAdapterExt? = null

    /**
     * Uses the span from feedData as the view type, and falls back to the base type only when
     * feedData is unset.
     */
    override fun getItemViewType(position: Int, offsetTotal: Int): Int {
        return feedData?.getItemSpan(offsetTotal) ?: super.getItemViewType(position, offsetTotal)
    }

    override fun getItemData(position: Int, offsetTotal: Int): Item? {
        return feedData?.getItem(offsetTotal)
    }
}
