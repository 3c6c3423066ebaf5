// Stand-in for the XF ad SDK (not served): SDK init and global options.
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class XFSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Object> OPTIONS = new HashMap<>();
    private static boolean inited;

    public static void setOption(String key, Object value) {
        OPTIONS.put(key, value);
    }

    public static void init(Context context) {
        inited = true;
    }

    static boolean isInited() {
        return inited;
    }

    /** The placeholder ad: a solid colour with the word "Ad". */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0x00));
        return view;
    }
}
