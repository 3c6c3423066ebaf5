/*
 * Fallback placement values for an overlay item. Each static method ignores its OverlayItem
 * argument, so null is accepted too, and returns a constant: centered gravity, zero x and y
 * offsets, and zero horizontal and vertical margin weights.
 */
package app.overlay;

import android.view.Gravity;
import android.view.View;

/**
 * 悬浮层默认值
 *
 * @param <V> view实现
 */
public final class OverlayDefaults<V extends View> {

    public static int getDefaultGravity(OverlayItem overlayWithView) {
        return Gravity.CENTER;
    }

    public static int getDefaultXOffset(OverlayItem overlayWithView) {
        return 0;
    }

    public static int getDefaultYOffset(OverlayItem overlayWithView) {
        return 0;
    }

    public static float getDefaultHorizontalMargin(OverlayItem overlayWithView) {
        return 0f;
    }

    public static float getDefaultVerticalMargin(OverlayItem overlayWithView) {
        return 0f;
    }
}
