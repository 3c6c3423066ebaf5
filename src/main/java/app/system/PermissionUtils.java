package app.system;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static helpers for the notification and storage permission checks.
 */
public final class PermissionUtils {

    /**
     * Always throws, so the class works only through its static methods.
     */
    public PermissionUtils() {
        throw new AssertionError();
    }

    /**
     * Determines whether notifications are enabled for this application.
     *
     * @param context The Context to use.
     * @return Whether notifications are enabled for this application.
     */
    public static boolean isNotificationEnabled(Context context) {
        // On API 26+ an importance of IMPORTANCE_NONE returns false before the app-op check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (
                    mNotificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                // Notifications are disabled.
                return false;
            }
        }
        // The op code and checkOpNoThrow are looked up by name, so any lookup or invocation
        // failure falls into the catch.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)
            ) == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the reflective check throws, and then falls back to the
        // compat notification check.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * request permission on 6.0+
     *
     * @param activity    Activity
     * @param requestCode request code
     * @return true if has permission else false
     */
    public static boolean requestStoragePermissions(@NonNull Activity activity,
                                                    int requestCode) {
        // Below API 23 permissions are granted at install, so true is returned without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have read or write permission
            int readPermission = checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both permissions are requested even if only one is missing. The answer arrives later
            // in onRequestPermissionsResult with requestCode.
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode
                );
                // False means a request was started, not that it was denied.
                return false;
            }
        }

        return true;
    }

    /**
     * check permission
     *
     * @param activity   Activity
     * @param permission permission
     * @return granted or not
     */
    public static int checkPermission(@NonNull Activity activity,
                                      @NonNull String permission) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED, not a boolean.
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
