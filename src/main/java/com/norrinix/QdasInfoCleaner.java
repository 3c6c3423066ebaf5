package com.norrinix;

import android.content.Context;

/**
 * Debug reports of the event journal: adds one with its detail, or clears the journal.
 */
public class QdasInfoCleaner {
    public static void report(Context context, AdErrorReport report, String detail) {
        Logger.e("QdasInfoCleaner", "report " + report + " detail: " + detail);
        EventDispatcher.getInstance().dispatch(context, report);
    }

    public static void clearQdasInfo(Context context) {
        EventDispatcher.getInstance().clear();
    }
}
