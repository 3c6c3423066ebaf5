/*
 * Builds the icon grid on the QR code page. bindIcons gives the passed RecyclerView its own
 * recycled-view pool, a virtual layout manager and a delegate adapter, and shows the feed item's
 * children as one four-column grid section. The children are also used to set the list's enabled
 * flag.
 */
package com.qualerel.transport.qrcode

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManagerExt
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.PoetVBaseAdapter
import com.qualerel.android.middle.feed.ui.holder.IconHolder
import app.ext.dpToPx
import app.ext.setEnabledFlag
import app.feed.FeedItem
import textextensions.isTrue
import app.util.CollectionUtil

object QrCodeUiHelper {
  fun bindIcons(mPageOwner: AppPageOwner, rvIcons: RecyclerView, it: FeedItem) {
    val context = mPageOwner.context ?: return
    val key = it.key

    // The key's hash serves as the view type of the icon section
    val hash = (key?.hashCode() ?: 0) and Int.MAX_VALUE
    // Each bind installs a new pool that holds up to four idle holders of this view type, so the
    // previous pool is replaced.
    rvIcons.setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
      setMaxRecycledViews(hash, 4)
    })
    val layoutManager = VirtualLayoutManagerExt(context)
    rvIcons.setEnabledFlag(it.children?.isNotEmpty().isTrue())
    rvIcons.layoutManager = layoutManager

    val adapter = DelegateAdapter(layoutManager, true)

    // The grid has four spans with a 10dp gap. With auto-expand on, a row that has fewer items
    // than spans can stretch to fill the width.
    val gridLayoutHelper = GridLayoutHelper(4, 0, mPageOwner.dpToPx(10f), 0).apply {
      setAutoExpand(true)
    }

    adapter.addAdapter(object :
      PoetVBaseAdapter<FeedItem, IconHolder>(mPageOwner, gridLayoutHelper, hash, CollectionUtil.sizeOf(it.children)) {
      override fun newViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        return IconHolder(mPageOwner, parent)
      }

      public override fun getItemData(position: Int, offsetTotal: Int): FeedItem? {
        return CollectionUtil.getOrNull(it.children, position)
      }
    })
    rvIcons.adapter = adapter
    rvIcons.itemAnimator = null
  }
}
