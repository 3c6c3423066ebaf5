package com.norrinix;

import android.view.MotionEvent;
import android.view.View;

public class TouchUtils {
    /** Whether the event's raw point lies inside the visible view; name is only logged. */
    public static boolean isTouchInView(View view, MotionEvent event, String name) {
        if (view == null || event == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        boolean inside = x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
        Logger.d("TouchUtils", "isTouchInView " + name + ": " + inside);
        return inside;
    }
}
