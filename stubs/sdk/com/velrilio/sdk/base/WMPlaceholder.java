// Stand-in for the velrilio mediation SDK (not served): the placeholder ad view and main-thread delivery of callbacks.
package com.velrilio.sdk.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class WMPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WMPlaceholder() {
    }

    /** A solid coloured view with the word "Ad". */
    public static View create(Context context, int color) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
