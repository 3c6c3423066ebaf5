/*
 * Contract for an overlay entry: it supplies its own placement (gravity, x and y offsets, margin
 * weights) and builds its view of type V from a given Context.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

/**
 * 悬浮层item
 *
 * @param <V> view实现
 */
public interface OverlayItem<V extends View> {

    /**
     * 获取x轴偏移量
     */
    int getXOffset();

    /**
     * 获取y轴偏移量
     */
    int getYOffset();

    /**
     * 获取外边框平行和垂直margin权重
     */
    float getHorizontalMargin();

    float getVerticalMargin();

    /**
     * 获取布局重心
     */
    int getGravity();

    /**
     * 创建view
     */
    V createView(Context context);
}
