/*
 * Extends the scaling title so the selected tab draws in fake bold with the selected color, and
 * other tabs draw at normal weight with the normal color. A three-value state records which look
 * was last applied, so a repeated select or deselect call returns early. The color setters repaint
 * at once only when the new color belongs to the current state.
 */
package com.midaza.android.framework.ui.magicindicator.title;

import android.content.Context;

import androidx.annotation.CallSuper;

/**
 * 选中时文字加粗的缩放标题
 */
public class FakeBoldScaleTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public static final int STATE_NONE = -1; // 未设置
    public static final int STATE_DESELECTED = 1; // 已设置未选择状态
    public static final int STATE_SELECTED = 2; // 已设置选择状态

    /**
     * Starts as STATE_NONE, so the first onSelected or onDeselected always applies its look.
     */
    public int state = STATE_NONE;

    public FakeBoldScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @CallSuper
    @Override
    public void onDeselected(int index, int totalCount) {
        if (state == STATE_DESELECTED) {
            return;
        }
        super.onDeselected(index, totalCount);
        state = STATE_DESELECTED;
        // 普通状态文字不加粗
        setTextColor(mNormalColor);
        getPaint().setFakeBoldText(false);
        // 更新UI
        invalidate();
    }

    @CallSuper
    @Override
    public void onSelected(int index, int totalCount) {
        if (state == STATE_SELECTED) {
            return;
        }
        super.onSelected(index, totalCount);
        state = STATE_SELECTED;
        // 选中状态文字加粗
        setTextColor(mSelectedColor);
        getPaint().setFakeBoldText(true);
        // 更新UI
        invalidate();
    }

    @CallSuper
    @Override
    public void setNormalColor(int normalColor) {
        // An unchanged color returns early. A changed color is stored through super and shown at
        // once only when the title is deselected; in STATE_NONE or when selected, it takes effect
        // on the next onDeselected.
        if (normalColor == mNormalColor) {
            return;
        }
        super.setNormalColor(normalColor);
        if (state == STATE_DESELECTED) {
            setTextColor(normalColor);
        }
    }

    @CallSuper
    @Override
    public void setSelectedColor(int selectedColor) {
        // Same rule as setNormalColor, applied to the selected state.
        if (selectedColor == mSelectedColor) {
            return;
        }
        super.setSelectedColor(selectedColor);
        if (state == STATE_SELECTED) {
            setTextColor(selectedColor);
        }
    }
}
