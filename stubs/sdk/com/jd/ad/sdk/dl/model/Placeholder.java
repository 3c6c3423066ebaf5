// Stand-in for the JD ad SDK (not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour.
package com.jd.ad.sdk.dl.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0xC8, 0x16, 0x1E);

    private Placeholder() {
    }

    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }

    public static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        return showOver(activity, COLOR, onClick, onClose);
    }
}
