package com.norrinix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Size and place of the app logo strip under full-screen ads, and the host app's name.
 */
public class AdLogoLayoutFactory {
    public static final int LOGO_HEIGHT_DP = 100;

    public static FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getLogoHeight(context));
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    public static int getLogoHeight(Context context) {
        return ScreenUtils.dp2px(context, LOGO_HEIGHT_DP);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
