package com.lanmevik.media.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanmevik.media.marketing.model.YTJsonMTypeResult;
import com.lanmevik.media.marketing.model.YTMActivityEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen, app and date helpers of the ad code (app.util2.AppUtils serves the same under its names).
 */
public class PandaUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Whether some activity can handle the intent.
     */
    public static boolean isInstall(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void setWindowStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons on a light bar when light is true.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Milliseconds of a date string in the given pattern, 0 when it does not parse.
     */
    public static long getTimestamp(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" string written with Chinese units: "yMd" gives
     * 2024年5月1日, "Md" 5月1日. Returns the input when it does not parse.
     */
    public static String getTodayDateCN(String date, String fields) {
        long time = getTimestamp(date, "yyyy-MM-dd HH:mm:ss");
        if (time == 0) {
            time = getTimestamp(date, "yyyy-MM-dd");
        }
        if (time == 0) {
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        StringBuilder sb = new StringBuilder();
        if (fields.contains("y")) sb.append(c.get(Calendar.YEAR)).append("年");
        if (fields.contains("M")) sb.append(c.get(Calendar.MONTH) + 1).append("月");
        if (fields.contains("d")) sb.append(c.get(Calendar.DAY_OF_MONTH)).append("日");
        return sb.toString();
    }

    /**
     * Whether two millisecond strings fall on the same day.
     */
    public static boolean isSameData(String ms1, String ms2) {
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(Long.parseLong(ms1));
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(Long.parseLong(ms2));
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The activities of the new list whose id is not among the cached entities.
     */
    public static List<YTJsonMTypeResult.ActivityListBean> listrem(List<YTJsonMTypeResult.ActivityListBean> newList, List<YTMActivityEntity> cached) {
        List<YTJsonMTypeResult.ActivityListBean> result = new ArrayList<>();
        if (newList == null) {
            return result;
        }
        for (YTJsonMTypeResult.ActivityListBean bean : newList) {
            boolean seen = false;
            if (cached != null) {
                for (YTMActivityEntity entity : cached) {
                    if (entity != null && bean.getActivityId() != null && bean.getActivityId().equals(entity.activityId)) {
                        seen = true;
                        break;
                    }
                }
            }
            if (!seen) {
                result.add(bean);
            }
        }
        return result;
    }
}
