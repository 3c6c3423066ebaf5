/*
 * A ViewPager2 page callback that turns each selection into two hooks. The final onPageSelected
 * records the position and the adapter's tag, always calls onPageChanged, and calls onItemSelected
 * only on the first selection or when StringUtil.isEqualNonEmpty does not match the new tag to the
 * previous one. Subclasses override the empty hooks.
 */
package com.midaza.android.framework.ui.viewpager2;

import androidx.viewpager2.widget.ViewPager2;

import app.pager.PagerSource;

import app.util.StringUtil;

/**
 * @des  最基础页面变更回调
 */
public class BaseOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PagerSource itemAdapter;

    // 是否第一次选中
    public boolean firstSelection = true;
    public int position; // 选中位置
    public String selectedTag; // 选中标识

    public BaseOnPageChangeCallback(PagerSource itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    /**
     * 页面变更
     */
    @Override
    public final void onPageSelected(final int position) {
        this.position = position;
        String tag = itemAdapter.getTagAt(position);
        String prevSelectedTag = selectedTag;
        selectedTag = tag;
        // onPageChanged already sees the new tag in selectedTag.
        onPageChanged(position, selectedTag);
        // When the check reports the tags as matching, for example when the same tab is selected
        // again after its position shifted, only onPageChanged runs.
        if (firstSelection || !StringUtil.isEqualNonEmpty(selectedTag, prevSelectedTag)) {
            firstSelection = false;
            onItemSelected(position, selectedTag);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 页面变更回调
     */
    public void onPageChanged(int position, String selectedTag) {
    }

    /**
     * 页面选中回调
     */
    public void onItemSelected(int position, String selectedTag) {
    }

    public int getPosition() {
        return position;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    /**
     * Lets callers seed the state before the first selection; onPageSelected overwrites both
     * values on every call.
     */
    public BaseOnPageChangeCallback setPosition(int position) {
        this.position = position;
        return this;
    }

    public BaseOnPageChangeCallback setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
        return this;
    }
}
