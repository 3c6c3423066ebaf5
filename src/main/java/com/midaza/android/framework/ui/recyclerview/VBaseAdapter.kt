/*
 * Adapts one vlayout section in which every position reports the same view type and the item count
 * comes from a settable field. The layout helper passed in is returned as the section's layout.
 * Binding happens only through the offset-aware callbacks: they fetch the item from getItemData by
 * local position and total offset, then pass both indices to the holder, while the plain
 * onBindViewHolder does nothing.
 */
package com.midaza.android.framework.ui.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.alibaba.android.vlayout.AdapterExt
import com.alibaba.android.vlayout.LayoutHelper

abstract class VBaseAdapter<M, VH : RViewBindingHolder<out ViewBinding, M>>(
    val context: Context,
    private val mLayoutHelper: LayoutHelper,
    private val mViewTypeItem: Int,
    private var mCount: Int
) : AdapterExt<RViewBindingHolder<out ViewBinding, M>>() {
    /**
     * Left empty because this adapter binds through onBindViewHolderWithOffset, which also carries
     * the item's offsetTotal.
     */
    override fun onBindViewHolder(holder: RViewBindingHolder<out ViewBinding, M>, position: Int) {

    }

    override fun onBindViewHolderWithOffset(holder: RViewBindingHolder<out ViewBinding, M>, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        holder.bind(getItemData(position, offsetTotal), position, offsetTotal)
    }

    override fun onBindViewHolderWithOffset(holder: RViewBindingHolder<out ViewBinding, M>, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads)
        holder.bindWithPayloads(getItemData(position, offsetTotal), position, offsetTotal, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RViewBindingHolder<out ViewBinding, M> {
       return newViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return mCount
    }

    override fun getItemViewType(position: Int): Int {
        return mViewTypeItem
    }

    /**
     * Only replaces the value read by getItemCount and returns this so the call can be chained.
     */
    fun setCount(count: Int): VBaseAdapter<M, VH> {
        this.mCount = count
        return this
    }

    abstract fun getItemData(position: Int, offsetTotal: Int): M?

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mLayoutHelper
    }

    abstract fun newViewHolder(parent: ViewGroup, viewType: Int): RViewBindingHolder<out ViewBinding, M>
}
