// Stand-in for the velrilio mediation SDK (not served): the placeholder ad view and main-thread delivery of callbacks
// (adstandin.AdPlaceholder).
package com.velrilio.sdk.base;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import adstandin.AdPlaceholder;

public final class WMPlaceholder extends AdPlaceholder {

    private WMPlaceholder() {
    }

    /** A solid coloured view with the word "Ad". */
    public static View create(Context context, int color) {
        return view(context, color, null, null);
    }

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }
}
