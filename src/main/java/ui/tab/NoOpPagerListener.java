/*
 * Implements every callback of the pager title change listener with an empty body, so selection,
 * deselection, enter and leave events on a title view are ignored.
 */
package ui.tab;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NoOpPagerListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
