// Stand-in for the BWT ad SDK (com.solvaza.top, not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour (no network).
package com.solvaza.top;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private Placeholder() {
    }

    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }
}
