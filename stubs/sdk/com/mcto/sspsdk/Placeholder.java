// Stand-in for the IQY ad SDK (not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour.
package com.mcto.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0x3C, 0xA0, 0x2C);

    private Placeholder() {
    }

    static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }

    static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        return showOver(activity, COLOR, onClick, onClose);
    }
}
