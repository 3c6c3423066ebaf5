// Stand-in for the YD ad SDK (com.yd.saas, not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour (no network).
package com.yd.saas;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0x43, 0xA0, 0x47);

    private Placeholder() {
    }

    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }
}
