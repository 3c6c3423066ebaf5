package viewutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

/**
 * Screen metrics, brightness and device names.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The window's brightness; BRIGHTNESS_OVERRIDE_NONE (-1) when the system setting applies.
     */
    public static float getBrightness(Activity activity) {
        return activity == null ? getDefaultBrightness() : activity.getWindow().getAttributes().screenBrightness;
    }

    public static float getDefaultBrightness() {
        return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    }

    public static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static String getMobileBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
