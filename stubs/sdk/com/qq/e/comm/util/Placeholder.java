// Stand-in for the GDT ad SDK (not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0x1F, 0x6F, 0xD0);

    private Placeholder() {
    }

    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }

    public static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        return showOver(activity, COLOR, onClick, onClose);
    }
}
