// Stand-in for the MagicIndicator library (not served): where a title at an index lies, also for an
// index past either end (then a title as wide as the end one, laid next to it as often as needed).
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {

    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        int last = positionDataList.size() - 1;
        PositionData end = positionDataList.get(index < 0 ? 0 : last);
        int shift = (index < 0 ? index : index - last) * end.width();
        PositionData result = new PositionData();
        result.mLeft = end.mLeft + shift;
        result.mRight = end.mRight + shift;
        result.mTop = end.mTop;
        result.mBottom = end.mBottom;
        result.mContentLeft = end.mContentLeft + shift;
        result.mContentRight = end.mContentRight + shift;
        result.mContentTop = end.mContentTop;
        result.mContentBottom = end.mContentBottom;
        return result;
    }
}
