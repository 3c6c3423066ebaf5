// Stand-in for the BWT ad SDK (com.solvaza.top, not served): the SDK's log.
package com.solvaza.top.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
