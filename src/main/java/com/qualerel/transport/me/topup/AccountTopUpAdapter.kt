/*
 * Recycler adapter for top-up options with single selection. Each holder's click handler moves the
 * selected flag from the old model to the new one, refreshes both rows and notifies
 * selectionListener, and ViewHolder draws the flag.
 */
package com.qualerel.transport.me.topup

import android.view.ViewGroup
import function.Consumer2
import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.PoetVBaseAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.topup.TopUpInfo
import app.util.CollectionUtil

/**
 * Masking with Int.MAX_VALUE clears the sign bit so the view type is never negative; a hash of -5
 * becomes 2147483643.
 */
class AccountTopUpAdapter(appPageOwner: AppPageOwner, layoutHelper: LayoutHelper,
                          val itemType: String,
                          count: Int,
) : PoetVBaseAdapter<TopUpInfo, RViewBindingHolder<*, TopUpInfo>>(
    appPageOwner, layoutHelper, itemType.hashCode() and Int.MAX_VALUE, count
) {

    var items: List<TopUpInfo> = ArrayList()

    var selectedItem: TopUpInfo? = null

    var selectedPosition: Int? = null

    var selectionListener: Consumer2<TopUpInfo>? = null

    override fun getItemCount() = CollectionUtil.sizeOf(items)

    override fun getItemData(position: Int, offsetTotal: Int): TopUpInfo? {
        return CollectionUtil.getOrNull(items, position)
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): RViewBindingHolder<*, TopUpInfo> {
        val holder = ViewHolder(owner, parent)
        holder.itemView.onViewClickDirect {
            // Clicking the row that is already selected does nothing. On the first click previous
            // is null, so only the new row is refreshed.
            if (selectedPosition != holder.bindingAdapterPosition) {
                selectedItem?.selected = false
                val previous = selectedPosition
                holder.model?.selected = true
                selectedItem = holder.model
                selectedPosition = holder.bindingAdapterPosition
                // Both rows are rebound so the old one loses its selected look and the new one
                // gains it.
                previous?.let(::notifyItemChanged)
                selectedPosition?.let(::notifyItemChanged)
                selectionListener?.accept(holder.model)
            }
        }.compose(owner.bindUntilDestroy<Unit>()).subscribeWithReport()
        return holder
    }
}
