// Stand-in for the Octopus ad SDK (not served): SDK init and settings.
package com.octopus.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class Octopus {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;
    private static boolean downloadDirect;
    private static int timeout;

    public static void init(Context context, String id, OctopusAdSdkController controller) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("appId is required");
        }
        appId = id;
    }

    static boolean isInited() {
        return appId != null;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setTimeout(int ms) {
        timeout = ms;
    }

    /** The placeholder ad: a solid colour with the word "Ad". */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
        return view;
    }
}
