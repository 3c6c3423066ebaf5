/*
 * Backs a plain RecyclerView with an in-memory list. onCreateViewHolder defers to the subclass's
 * newViewHolder, each bind looks up the item by position and hands it to the holder, and recycling
 * clears the holder's model. There is no separate flat offset here, so the adapter position is
 * passed as both position and offsetTotal.
 */
package com.midaza.android.framework.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.CollectionUtil
import com.midaza.android.framework.app.page.AppPageOwner

abstract class BaseRecyclerAdapter<M, VH: RViewBindingHolder<out ViewBinding, M>>(
    val mPagerOwner: AppPageOwner
) : RecyclerView.Adapter<VH>() {
    /**
     * 所有的条目
     */
    var items: List<M>? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position), position, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        holder.bindWithPayloads(getItem(position), position, position, payloads)
    }

    /**
     * 得到条目
     * @param position Int
     * @return M?
     */
    fun getItem(position: Int): M? {
        // getOrNull yields M?, and a null item makes the holder skip onBindModel and call
        // onBindPayloads instead.
        return CollectionUtil.getOrNull(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return newViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * 条目数量
     * @return Int
     */
    override fun getItemCount(): Int {
        return CollectionUtil.sizeOf(items)
    }

    abstract fun newViewHolder(parent: ViewGroup, viewType: Int): VH
}
