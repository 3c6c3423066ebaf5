// Stand-in for the Jg ad SDK (not served): SDK entry: init, version, placeholder view and main-thread posting.
package jgsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import jgconfig.AdRequest;
import jgerror.JgError;
import jginit.InitListener;

public class JgSdk {
    private static final JgSdk INSTANCE = new JgSdk();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean inited;

    public static JgSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final AdRequest request, final InitListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (request == null || request.getAppId() == null || request.getAppId().isEmpty()) {
                    listener.onInitFailed(new JgError(1001, "appId is required"));
                } else {
                    inited = true;
                    listener.onInitFinished();
                }
            }
        });
    }

    public boolean isInited() {
        return inited;
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    /** The placeholder ad: a solid colour with the word "Ad". */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xC2, 0x18, 0x5B));
        return view;
    }
}
