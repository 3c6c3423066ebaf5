package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmevik.media.utils.PandaUtils;

/**
 * The app ad stack's names for the PandaUtils helpers.
 */
public class AppUtils {

    public static int dip2px(Context context, float dp) {
        return PandaUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return PandaUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return PandaUtils.px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return PandaUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return PandaUtils.getScreenHeight(context);
    }

    public static String getVersionName(Context context) {
        return PandaUtils.getAppVersion(context);
    }

    public static String getCurrentProcessName(Context context) {
        return PandaUtils.getProcessName(context);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return PandaUtils.isInstall(context, intent);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        PandaUtils.setWindowStatusBarColor(activity, color);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        PandaUtils.setLightStatusBar(activity, dark);
    }
}
