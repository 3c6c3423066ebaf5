/*
 * Device helpers for reading the Android ID, tinting the status bar, detecting MIUI, checking
 * connectivity and hashing the app's signing certificate. setupStatusBar picks one of three
 * routes. From Android M it uses the public window API. Below that it uses MIUI's extra window
 * flag when isMiui finds MIUI keys in build.prop, and otherwise Meizu's hidden layout field. Both
 * vendor routes go through reflection and swallow their failures. getAppSignatureMd5 and
 * bytesToHexString are instance methods, so callers such as WebBridge create a DeviceInfo to use
 * them.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sydeNia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Properties;

public class DeviceInfo {

    public static String getAndroidId(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return androidId;
    }

    public static void setupStatusBar( Activity context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Window window = context.getWindow();
                //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(context.getColor(R.color.J));
                //内容布局延伸到状态栏下方,状态栏图标使用深色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if(DeviceInfo.isMiui()){
            DeviceInfo.setMiuiStatusBarDark(true,context);
        }else {
            // Every other pre-M device takes the Meizu route; its boolean result is ignored, so
            // where the Meizu fields are absent the status bar is simply left as it was.
            DeviceInfo.setMeizuStatusBarDark(context.getWindow(), true);
        }
    }

    /**
     * Sets or clears MIUI's dark-icon flag through setExtraFlags(value, mask), found by reflection
     * on the runtime window class. Any missing class, field or method is printed and otherwise
     * ignored.
     */
    public static void setMiuiStatusBarDark(boolean dark, Activity context) {
        Window window = context.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored; only the constant's
            // value matters.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask is always the dark flag, so only that bit changes: dark=true passes (flag,
            // flag) and sets it, dark=false passes (0, flag) and clears it.
            extraFlagField.invoke(context.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Detects MIUI by loading build.prop from the system root directory into a Properties object.
     * An unreadable file or an IOException while loading both give false.
     */
    public static boolean isMiui() {
        Properties properties = new Properties();

        try {
            File file = new File(Environment.getRootDirectory(), "build.prop");
            if (!file.canRead()) {
                return false;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Any one of the three keys is enough; a property present with an empty value still
        // counts, because only null is rejected.
        return properties.getProperty("ro.miui.ui.version.code", null) != null
                || properties.getProperty("ro.miui.ui.version.name", null) != null
                || properties.getProperty("ro.miui.internal.storage", null) != null;
    }

    /**
     * Returns true only when both hidden fields were found and the updated attributes were written
     * back. A null window or any reflection failure returns false with nothing logged.
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null receiver; meizuFlags is per-instance
                // and is read from this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes. For example, with value 0b100 and bit 0b001, dark
                // gives 0b101 and light gives 0b100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams object has no effect until it is handed back to the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true on the first one in the
     * CONNECTED state. A missing service, a null array or an empty array all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Lower-case hex with two digits per byte. Negative bytes are lifted into 0..255 first, so
     * (byte)-1 becomes 255 and then "ff", while 10 is padded to "0a". An empty array gives "".
     */
    public final String bytesToHexString(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();

    }

    /**
     * MD5 of the app's signing certificate, as lower-case hex through bytesToHexString. Any
     * failure along the way is printed and leaves the initial "".
     */
    public String getAppSignatureMd5(Context context) {
        String digestMd5 = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first certificate is hashed; an empty signatures array throws here and
            // falls through to the "" result.
            Signature sign = signs[0];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sign.toByteArray());
            digestMd5 = bytesToHexString(md5.digest());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return digestMd5;
    }

}
