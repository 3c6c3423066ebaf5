package useragent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's part of the web page's user agent: "<app name>/<version name>", which the pages read
 * to know they run inside the app.
 */
public final class UserAgentBuilder {

    private UserAgentBuilder() {
    }

    public static String build(Context context, String appName) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName + "/" + version;
    }
}
