package com.qualerel.android.middle.feed.ui.holder.banner.plana

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dimen.dp
import app.ext.dpToPx
import app.ext.getColor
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

    /**
     * Visibility callbacks are listened to only while itemView is attached, so a detached or
     * recycled holder receives no page shown or hidden events.
     */
    init {
        val listener = object : VisibilityListener {
            override fun onShown(owner: PageVisibilityOwner, isFirst: Boolean) {
                mBinding.banner.z0()
            }

            override fun onHidden(owner: PageVisibilityOwner) {
                mBinding.banner.B0()
            }
        }
        // Add and remove are paired on attach and detach, so there is one registration per
        // attachment. Without the removal, the page's visibility state would keep a reference to
        // this holder.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                pageOwner.pageVisibilityState.addListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                pageOwner.pageVisibilityState.removeListener(listener)
            }
        })

        setupBanner()
    }

    private fun setupBanner() {
        val viewPager2 = mBinding.banner.g
        // The page-change callback is built around the same ViewPager2 it is registered on.
        val pageChangeCallback = BannerPageChangeCallback(viewPager2)
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)

        mBinding.banner.i0(1)

        val defMargin = context.dpToPx(10f)
        val indicatorHeight = context.dpToPx(4f)

        val activeColor = getColor(context, R.color.k0)
        val inactiveColor = getColor(context, R.color.v1)
        mBinding.banner
            .Y(dp(6f))
            .Q(true)
            .R(true)
            .w0(800)
            .g0(15000)
            .h0(pageOwner.lifecycle)
            .T(0)
            .V(0, 0, 0, indicatorHeight)
            .d0(4) //圆点模式
            .Y(indicatorHeight) //圆点高度
            .U(indicatorHeight) //圆点宽度
            .X(activeColor, inactiveColor) //设置圆点颜色
            .c0(indicatorHeight, defMargin) //圆点间隙
            .P(BannerSubItemAdapter(pageOwner).apply {
                // Click positions from sub items are passed on to the banner.
                onItemClick = Consumer2 {
                    mBinding.banner.L(it)
                }

                // After a full change or a removal in the adapter, the holder's currently bound
                // model is checked again.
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
            }).j();
    }

    /**
     * Only acts when the model is null or has no children: it hides the banner, reports through
     * callback and returns. Otherwise it does nothing.
     */
    private fun handleData(
        model: FeedItem?
    ) {
        val children = model?.children
        if (children.isNullOrEmpty()) {
            ViewUtils.setGone(mBinding.banner)
            callback?.onScrolled(model, position, offsetTotal)
            return
        }
    }

    /**
     * An empty children list hides the banner. Null children leaves visibility and banner data as
     * the previous bind set them.
     */
    override fun onBindModel(model: FeedItem, position: Int, offset: Int, payloads: MutableList<Any>?) {
        model.children?.let {
            ViewUtils.setVisibleOrGone(mBinding.banner, it.isNotEmpty())
            mBinding.banner.H(it)
        }
    }
}
