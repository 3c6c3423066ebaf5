/*
 * Shows a feed card whose child items play as a looping, auto-scrolling banner with a dot
 * indicator. The banner view pager is configured once at construction, and each bind pushes the
 * model's children into it. Auto-play follows page visibility: while the card is attached to a
 * window, a listener on the page owner starts the loop when the page is shown and stops it when
 * the page is hidden. Closing a sub item removes its page from the banner, and an adapter observer
 * then rechecks the model, hiding the banner and reporting through callback when the model has no
 * children.
 */
package com.qualerel.android.middle.feed.ui.holder.banner.plana

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import androidx.core.content.ContextCompat.getColor
import app.ext.layoutInflater
import app.feed.FeedItem
import function.Consumer2
import app.pagevisibility.VisibilityListener
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.R
import com.qualerel.android.middle.feed.databinding.TcFeedBannerItemBinding
import com.qualerel.android.middle.feed.ui.holder.banner.common.BannerPageChangeCallback
import viewutil.ViewUtils

/**
 * Banner 轮播图卡片
 */
class BannerHolder(owner: AppPageOwner, parent: ViewGroup?) :
    RViewBindingHolder<TcFeedBannerItemBinding, FeedItem>(
        owner, TcFeedBannerItemBinding.inflate(
            owner.layoutInflater, parent, false
        )
    ) {

    init {
        val listener = object : VisibilityListener {
            override fun onShown(owner: PageVisibilityOwner, isFirst: Boolean) {
                mBinding.bannerViewPager.startLoop()
            }

            override fun onHidden(owner: PageVisibilityOwner) {
                mBinding.bannerViewPager.stopLoop()
            }
        }
        // Adding the visibility listener on attach and removing it on detach means a detached or
        // recycled card holds no listener on the page and cannot have its loop restarted by a
        // later show.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                mPageOwner.pageVisibilityState.addListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                mPageOwner.pageVisibilityState.removeListener(listener)
            }
        })

        setupBanner()
    }

    private fun setupBanner() {
        val viewPager2 = mBinding.bannerViewPager.viewPager
        val pageChangeCallback = BannerPageChangeCallback(viewPager2)
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)

        mBinding.bannerViewPager.setOffScreenPageLimit(1)

        val defMargin = context.dpToPx(10f)
        val indicatorHeight = context.dpToPx(4f)

        val activeColor = getColor(context, R.color.k0)
        val inactiveColor = getColor(context, R.color.v1)
        mBinding.bannerViewPager
            .setIndicatorHeight(context.dpToPx(6f))
            .setCanLoop(true)
            .setAutoPlay(true)
            .setScrollDuration(800)
            .setInterval(15000)
            .setLifecycleRegistry(mPageOwner.lifecycle)
            .setIndicatorVisibility(0)
            .setIndicatorMargin(0, 0, 0, indicatorHeight)
            .setIndicatorStyle(4) //圆点模式
            .setIndicatorHeight(indicatorHeight) //圆点高度
            .setIndicatorSliderWidth(indicatorHeight) //圆点宽度
            .setIndicatorSliderColor(activeColor, inactiveColor) //设置圆点颜色
            .setIndicatorSliderGap(indicatorHeight, defMargin) //圆点间隙
            .setAdapter(BannerSubItemAdapter(mPageOwner).apply {
                // The position of a sub item closed by its close button is passed on to the banner.
                onItemClick = Consumer2 {
                    // Drops the page at the reported position from the banner view itself; the
                    // model is not changed here.
                    mBinding.bannerViewPager.removeItem(it)
                }

                // Both a full data change and a range removal re-run handleData, so refreshing the
                // banner and closing items both go through the same empty check.
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        handleData(model)
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        super.onItemRangeRemoved(positionStart, itemCount)
                        handleData(model)
                    }
                })
            }).create();
    }

    /**
     * Acts only when the child list is null or empty: it hides the banner and passes the model,
     * position and offsetTotal to callback. When children are present it does nothing and leaves
     * visibility to onBindModel.
     */
    private fun handleData(
        model: FeedItem?
    ) {
        val children = model?.children
        if (children.isNullOrEmpty()) {
            ViewUtils.setGone(mBinding.bannerViewPager)
            callback?.onScrolled(model, position, offsetTotal)
            return
        }
    }

    /**
     * A null child list leaves the banner as it was, while a non-null list sets visibility from
     * its size and refreshes the pages; for example, zero children makes the banner gone and still
     * refreshes it with the empty list.
     */
    override fun onBindModel(model: FeedItem, position: Int, offset: Int, payloads: MutableList<Any>?) {
        model.children?.let {
            ViewUtils.setVisibleOrGone(mBinding.bannerViewPager, it.isNotEmpty())
            mBinding.bannerViewPager.refreshData(it)
        }
    }
}
