/*
 * Adapts feed items to banner pages: every page uses one layout, is bound and recycled through a
 * BannerSubItemBindingHolder, and forwards its close action to whatever is assigned to
 * onItemClick.
 */
package com.qualerel.android.middle.feed.ui.holder.banner.plana

import android.view.View
import android.view.ViewGroup
import app.feed.FeedItem
import function.Consumer2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.feed.R
import com.qualerel.android.middle.feed.databinding.TcFeedBannerSubItemBinding
import com.qualerel.android.middle.feed.ui.holder.banner.common.BannerSubItemBindingHolder
import com.zhpan.bannerview.BaseBannerAdapter2
import com.zhpan.bannerview.BaseViewHolder

/**
 * Banner item Adapter
 */
class BannerSubItemAdapter(val pageOwner: AppPageOwner) : BaseBannerAdapter2<FeedItem>() {

    /**
     * Receives the page position from a sub item's remove callback; while it is null, closing a
     * page has no effect beyond the sub item itself.
     */
    var onItemClick: Consumer2<Int>? = null

    override fun bindData(holder: BaseViewHolder<FeedItem>, data: FeedItem, position: Int, pageSize: Int) {
        if (holder is BannerSubItemHolder) {
            // The same position is passed for both position arguments of bind.
            holder.bindingHolder.bind(data, position, position)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<FeedItem>) {
        super.onViewRecycled(holder)
        if (holder is BannerSubItemHolder) {
            // Runs the binding holder's recycle step once the page view is recycled.
            holder.bindingHolder.recycle()
        }
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<FeedItem> {
        val vh = BannerSubItemHolder(pageOwner, parent, itemView, this)
        // The lambda reads onItemClick only when it fires, so a value assigned after holders have
        // been created still takes effect.
        vh.bindingHolder.removeCallback = Consumer2 {
            onItemClick?.accept(it)
        }
        return vh
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.Y6
    }

    class BannerSubItemHolder(
        pageOwner: AppPageOwner,
        parent: ViewGroup,
        itemView: View,
        adapter: BaseBannerAdapter2<FeedItem>,
    ) : BaseViewHolder<FeedItem>(itemView) {

        var bindingHolder: BannerSubItemBindingHolder

        init {
            // Binds the layout that has already been inflated, so the layout returned by
            // getLayoutId has to match TcFeedBannerSubItemBinding.
            val binding = TcFeedBannerSubItemBinding.bind(itemView)
            bindingHolder = BannerSubItemBindingHolder(pageOwner, binding)
        }
    }
}
