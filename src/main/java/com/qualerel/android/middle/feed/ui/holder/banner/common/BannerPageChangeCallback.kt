/*
 * Keeps banner pages in a ViewPager2 showing their ad views while the user scrolls and selects
 * pages. On each scroll or selection it looks up the page root tagged
 * "banner_fake_position:<position>" and calls refreshAd on the holder stored under
 * R.id.tag_banner_holder. Those tags are set by BannerSubItemBindingHolder.onBindModel. It also
 * tracks the selected index.
 */
package com.qualerel.android.middle.feed.ui.holder.banner.common

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.qualerel.android.middle.feed.R

class BannerPageChangeCallback(private val viewPager2: ViewPager2) :
    ViewPager2.OnPageChangeCallback() {

    companion object {
        const val TYPE_CURRENT = 0
        const val TYPE_FAKE = 1
        const val TYPE_OTHER = 2
    }

    /**
     * Holds the last scroll type so each change of direction refreshes a page once, not on every
     * scroll frame.
     */
    private var scrollState: Int = TYPE_FAKE
    var currentIndex = 0
        private set
    private var firstSelection = true

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Example: dragging from page 3 toward 4 gives position 3, currentItem 3 and offset 0.4,
        // so the type is CURRENT and page 4 is refreshed. Dragging from 3 back toward 2 gives
        // position 2, so the type is OTHER and page 2 is refreshed.
        val type = if (positionOffset > 0) {
            if (viewPager2.currentItem == position) {
                TYPE_CURRENT
            } else {
                TYPE_OTHER
            }
        } else {
            refreshFakeItem(position)
            TYPE_FAKE
        }
        if (type == scrollState) {
            return
        }

        scrollState = type
        when (type) {
            TYPE_CURRENT -> {
                refreshFakeItem(position + 1)
            }
            TYPE_OTHER -> {
                refreshFakeItem(position)
            }
            else -> Unit
        }
    }

    fun onPageSelectedHook(position: Int) {
    }

    fun refreshFakeItem(position: Int) {
        val view = viewPager2.findViewWithTag<View>("banner_fake_position:$position")
        if (view != null) {
            val viewHolder = view.getTag(R.id.tag_banner_holder) as BannerSubItemBindingHolder
            viewHolder.refreshAd(position)
        }
    }

    override fun onPageSelected(position: Int) {
        refreshFakeItem(position)
        scrollState = TYPE_FAKE
        val old = currentIndex
        currentIndex = position
        onPageSelectedHook(position)
        // firstSelection lets the first selection report its index even when it equals the
        // starting currentIndex of 0.
        if (firstSelection || currentIndex != old) {
            firstSelection = false
            onIndexChanged(position)
        }
    }

    fun onIndexChanged(index: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        /**
         * ViewPager2.SCROLL_STATE_DRAGGING
         * ViewPager2.SCROLL_STATE_SETTLING
         * ViewPager2.SCROLL_STATE_IDLE
         */
    }

    /**
     * Sets the index without calling either hook and returns this for chaining. After the first
     * selection, a later onPageSelected at this same index will not call onIndexChanged.
     */
    fun setCurrentIndex(currIndex: Int): BannerPageChangeCallback {
        this.currentIndex = currIndex
        return this
    }
}
